/*
 * Runs an update check through the supplied AppUpdateManager and, once the check calls back,
 * fetches update info on the given scope and passes the boolean result to handleUpgradeResult,
 * which subclasses override.
 */
package com.zaldadex.upgradelib

import android.app.Activity
import com.zaldadex.upgradelib.data.UpdateInfoFetcher
import com.zaldadex.upgradelib.helper.AppUpdateManager
import com.zaldadex.upgradelib.helper.UpgradeCheckBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class SideUpgradeChecker(val upgradeHelper: AppUpdateManager) : UpgradeCheckBase() {

    final override fun createUpgradeManager(): AppUpdateManager {
        return upgradeHelper
    }

    fun checkUpgrade(activity: Activity, scope: CoroutineScope) {
        val lib = UpgradeLib.getInstance().apply { init() }
        // Skips the whole check when the second value of upgradeOpenSetting is false.
        if (!lib.upgradeConfig.appUtils.upgradeOpenSetting.second) return
        getUpgradeManager().checkForUpdate(activity) {
            // Fetch the update info for the current version and hand the result on
            scope.launch {
                // A null updateInfo falls back to 0, so fetch receives "0".
                val currentVersion = getUpgradeManager().updateInfo?.value ?: 0
                val upgrade = UpdateInfoFetcher.fetch(activity, currentVersion.toString())
                handleUpgradeResult(upgrade)
            }
        }
    }

    open fun handleUpgradeResult(success: Boolean) {
        throw NullPointerException()
    }

    open fun proceedWithoutUpgrade() {
        throw NullPointerException()
    }

}
