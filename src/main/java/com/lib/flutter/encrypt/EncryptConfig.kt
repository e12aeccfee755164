package com.lib.flutter.encrypt

import crypto.ConfigProvider

/** What the app handed to the bridge at start-up, and the values kept for analytics. */
object EncryptConfig {
    @JvmField
    val analyticData: MutableMap<String, Any?> = HashMap()

    var encryptList: List<String> = emptyList()

    var provider: ConfigProvider? = null
}
