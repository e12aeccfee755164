package com.zaldadex.upgradelib.helper

import android.app.Activity
import android.content.Context
import com.zaldadex.upgradelib.SideUpgradeChecker
import com.zaldadex.upgradelib.UpgradeOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("unused")
object UpgradeHelper {

    @JvmField
    var enabled: Boolean = true

    @JvmField
    var updateInProgress: Boolean = false

    @JvmStatic
    fun preLoadUpdateInfo(scope: CoroutineScope, context: Context, appUpdateInfo: fb.a_2?) {
        if (appUpdateInfo == null) return
        if (!androidx.appcompat.widget.k_2.f(appUpdateInfo)) return

        val availableVersion = appUpdateInfo.a
        scope.launch {
            context.saveUpdateVersion(availableVersion)
        }
    }

    @JvmStatic
    fun loadUpdateInfoAndShowDialog(
        activity: Activity,
        appUpdateManager: InAppUpdateManager,
        scope: CoroutineScope,
        isSidePanel: UpgradeOptions,
        checker: SideUpgradeChecker,
    ) {
        // Return if can't update
        if (!appUpdateManager.canUpdate()) return
        val availableVersion = appUpdateManager.appUpdateInfo?.a ?: 0
        scope.launch {
            checker.showUpgradeDialog(activity, availableVersion, appUpdateManager, 2, isSidePanel)
        }
    }

}
