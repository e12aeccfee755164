package com.google.android.tools

/** Engine registration state shared with the Flutter bridge: values sent once the engine is registered. */
object b_2 {
    @JvmField
    var a: MutableMap<String, Any?> = HashMap()

    @JvmField
    var b: Boolean = false
}
