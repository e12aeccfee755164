package com.zaldadex.upgradelib.data

/** One version's update description (the fields the update dialog reads). */
class UpdateInfo(
    @JvmField var updateKind: String = "",
    @JvmField var versionCode: String? = null,
    @JvmField var content: Content? = null,
    @JvmField var extra: Extra? = null
) {
    class Content(@JvmField val text: String?, @JvmField val items: List<UpgradeInfo>?)

    class Extra(@JvmField val localized: Localized?)

    class Localized(@JvmField val map: Map<String, List<String>>?)
}

/** One line of the what's-new list, ordered by version. */
class UpgradeInfo(@JvmField val version: String, @JvmField val description: String)
