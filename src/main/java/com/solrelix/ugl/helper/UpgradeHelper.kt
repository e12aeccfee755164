/*
 * Shows an upgrade dialog for a newer version once its details arrive. After the manager reports a
 * new version, a coroutine in the caller's scope fetches info for that version number, using 0
 * when versionInfo is null. A null result shows nothing; otherwise AppComponents is initialized
 * before its provider builds the dialog.
 */
package com.solrelix.ugl.helper

import android.app.Activity

import com.solrelix.ugl.data.UpdateInfoFetcher

import dialog.UpgradeDialogListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import upgrade.AppComponents

object UpgradeHelper {
    /**
     * Read by BackOpenAdLifeCycle.onStart, which gives up on its back-to-app ad while this is
     * true.
     */
    @JvmField
    var upgrading = false

    @JvmField
    var enabled = true

    @JvmStatic
    fun loadUpdateInfoAndShowDialog(activity: Activity, upgradeManager: UpgradeManager, coroutine: CoroutineScope, from: Int, callback: UpgradeDialogListener?) {
        if (upgradeManager.hasNewVersion()) {
            val versionInfo = upgradeManager.versionInfo
            val updateVer = versionInfo?.version ?: 0
            coroutine.launch {
                val update = UpdateInfoFetcher.fetch(activity, updateVer.toString())
                if (update != null) {
                    AppComponents.getInstance().let {
                        it.ensureInitialized()
                        it.config.provider.createUpgradeDialog(activity, upgradeManager, update, from, callback).show()
                    }
                }
            }
        }
    }
}
