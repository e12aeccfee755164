/*
 * Keeps process-wide update state in one object: the manager created by init, the progress flag
 * and the notifier. checkUpdate works only after init. Its listener first stores the found info on
 * the manager. It then saves the available version in the background. Finally it either shows the
 * ready-to-install notification or, when the manager allows an update, launches the dialog.
 */
package com.zaldadex.upgradelib.helper

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.update.UpdateNotifier
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.zaldadex.upgradelib.SideUpgradeChecker
import com.zaldadex.upgradelib.UpgradeOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("unused")
object UpgradeHelper {

    @JvmField
    val instance: UpgradeHelper = this

    @JvmField
    var enabled: Boolean = true

    /**
     * Set to true by CallbackAdapter2.onUpdateCheck when a downloaded update is completed, and set
     * back to false by UpdateInstallListener when the install ends.
     */
    @JvmField
    var updateInProgress: Boolean = false

    @JvmField
    var updateManager: InAppUpdateManager? = null

    @JvmField
    val notifier = UpdateNotifier()

    /** The application's start: the store check's session. */
    fun init(context: Context) {
        // Calling init again replaces the manager, so info stored on the earlier manager is no
        // longer reachable from here.
        updateManager = InAppUpdateManager()
    }

    /**
     * The store check from a screen: a found update is kept and offered in the update dialog;
     * one already downloaded is announced by the ready-to-install notification.
     */
    @JvmStatic
    fun <T> checkUpdate(activity: T) where T : Activity, T : LifecycleOwner {
        // Before init, updateManager is null and the check is skipped without any sign.
        val manager = updateManager ?: return
        manager.checkUpdate(activity, object : InAppUpdateManager.AppUpdateListener {
            override fun onUpdateCheck(appUpdateInfo: AppUpdateInfo?) {
                // The info must be stored first, because loadUpdateInfoAndShowDialog reads
                // manager.appUpdateInfo rather than the argument; without it the dialog would get
                // version 0.
                manager.appUpdateInfo = appUpdateInfo
                preLoadUpdateInfo(activity.lifecycleScope, activity, appUpdateInfo)
                // Null info gives null here, not DOWNLOADED, so it goes on to the dialog path,
                // where canUpdate decides.
                if (appUpdateInfo?.installStatus() == InstallStatus.DOWNLOADED) {
                    notifier.showNotification(activity)
                    return
                }
                loadUpdateInfoAndShowDialog(activity, manager, activity.lifecycleScope, UpgradeOptions(), SideUpgradeChecker(manager))
            }
        })
    }

    @JvmStatic
    fun preLoadUpdateInfo(scope: CoroutineScope, context: Context, appUpdateInfo: AppUpdateInfo?) {
        if (appUpdateInfo == null) return
        if (!androidx.appcompat.widget.k_2.f(appUpdateInfo)) return

        val availableVersion = appUpdateInfo.availableVersionCode()
        // The version is read before the launch and saved in a coroutine, so the caller returns at
        // once; with the lifecycleScope from checkUpdate the save stops if the activity is
        // destroyed.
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
        // With no stored info, the version falls back to 0 and is passed to the dialog as 0.
        val availableVersion = appUpdateManager.appUpdateInfo?.availableVersionCode() ?: 0
        scope.launch {
            checker.showUpgradeDialog(activity, availableVersion, appUpdateManager, 2, isSidePanel)
        }
    }

}
