package com.zaldadex.upgradelib.helper

import android.app.Activity
import com.zaldadex.upgradelib.UpgradeOptions
import com.zaldadex.upgradelib.data.UpdateInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.UpgradeDialog

/** Base of the update checkers: holds the session and shows the update dialog for it. */
abstract class UpgradeCheckBase {
    private var upgradeManager: AppUpdateManager? = null

    abstract fun createUpgradeManager(): AppUpdateManager

    fun getUpgradeManager(): AppUpdateManager =
        upgradeManager ?: createUpgradeManager().also { upgradeManager = it }

    fun showUpgradeDialog(activity: Activity, availableVersion: Int, appUpdateManager: InAppUpdateManager, type: Int, options: UpgradeOptions) {
        if (activity.isFinishing || activity.isDestroyed) return
        UpgradeDialog(activity, appUpdateManager, UpdateInfo(versionCode = availableVersion.toString()), type, null, this).show()
    }

    companion object {
        /** The dialog's update button: the store's update flow for the session's info. */
        @JvmStatic
        fun checkAndShow(activity: Activity, session: AppUpdateManager?) {
            (session as? InAppUpdateManager)?.startUpdate(activity)
        }
    }
}
