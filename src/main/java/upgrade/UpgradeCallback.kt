/*
 * Stores each update-check result on the manager; with kind 1 it also finishes an update that is
 * already downloaded.
 */
package upgrade

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import com.zaldadex.upgradelib.helper.InAppUpdateManager
import com.zaldadex.upgradelib.helper.UpdateInstallListener
import com.zaldadex.upgradelib.helper.UpgradeHelper

/** The store check's answer for the update notification; kind 1 installs an update already downloaded. */
class UpgradeCallback(@JvmField val manager: InAppUpdateManager, @JvmField val kind: Int) : InAppUpdateManager.AppUpdateListener {
    override fun onUpdateCheck(appUpdateInfo: AppUpdateInfo?) {
        manager.appUpdateInfo = appUpdateInfo
        // Other kinds, a null info or any status but DOWNLOADED stop after storing the info.
        if (kind == 1 && appUpdateInfo?.installStatus() == InstallStatus.DOWNLOADED) {
            UpgradeHelper.updateInProgress = true
            // Registering the listener before completeUpdate lets it hear the install's progress.
            manager.appUpdateManager?.registerListener(UpdateInstallListener(manager))
            manager.appUpdateManager?.completeUpdate()
        }
    }
}
