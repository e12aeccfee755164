package com.zaldadex.upgradelib.helper

import com.google.android.play.core.install.a_2
import com.google.android.play.core.install.b_2

class UpdateInstallListener(@JvmField val updateManager: InAppUpdateManager) : a_2 {

    override fun a(state: b_2) {
        if (state.c() == 5 || state.c() == 6 || state.c() == 4) {
            UpgradeHelper.updateInProgress = false
            val updateManager = this.updateManager
            try {
                updateManager.appUpdateManager?.e(this)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
