/*
 * Ends the install tracking that CallbackAdapter2.onUpdateCheck starts: it clears
 * UpgradeHelper.updateInProgress and unregisters itself once the install finishes.
 */
package com.zaldadex.upgradelib.helper

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class UpdateInstallListener(@JvmField val updateManager: InAppUpdateManager) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // The statuses 4, 5 and 6 are the ones the update summary names INSTALLED, FAILED and
        // CANCELED.
        if (state.installStatus() == 5 || state.installStatus() == 6 || state.installStatus() == 4) {
            UpgradeHelper.updateInProgress = false
            val updateManager = this.updateManager
            try {
                updateManager.appUpdateManager?.unregisterListener(this)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
