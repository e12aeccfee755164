package com.zaldadex.upgradelib.helper

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** The store's in-app update check (Play app-update), as the upgrade library uses it. */
open class InAppUpdateManager : AppUpdateManager() {
    @JvmField var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null
    @JvmField var appUpdateInfo: AppUpdateInfo? = null

    interface AppUpdateListener {
        fun onUpdateCheck(appUpdateInfo: AppUpdateInfo?)
    }

    fun canUpdate(): Boolean {
        val info = appUpdateInfo ?: return false
        return info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    /** Asks the store for the update info; the answer goes to [listener]. */
    fun checkUpdate(context: Context, listener: AppUpdateListener) {
        val manager = appUpdateManager ?: factory(context.applicationContext).also { appUpdateManager = it }
        manager.appUpdateInfo.addOnSuccessListener(ListenerAdapter2(this, listener))
    }

    /** Starts the store's flexible update for the info the check found. */
    fun startUpdate(activity: Activity) {
        val info = appUpdateInfo ?: return
        appUpdateManager?.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 1001

        @JvmField
        var factory: (Context) -> com.google.android.play.core.appupdate.AppUpdateManager = { AppUpdateManagerFactory.create(it) }

        @JvmStatic
        fun printLog() {
        }
    }
}

/** Keeps the store version the check found, for the upgrade library's next start. */
suspend fun Context.saveUpdateVersion(version: Int) {
    getSharedPreferences("upgrade_prefs", Context.MODE_PRIVATE).edit().putInt("update_version", version).apply()
}
