package com.solrelix.ugl.helper

import com.zaldadex.upgradelib.helper.InAppUpdateManager

/** The update-notification side's store check: the version the store offers, if it offers one. */
class UpgradeManager : InAppUpdateManager() {
    class VersionInfo(@JvmField val version: Int)

    val versionInfo: VersionInfo?
        get() = appUpdateInfo?.let { VersionInfo(it.availableVersionCode()) }

    fun hasNewVersion(): Boolean = canUpdate()
}
