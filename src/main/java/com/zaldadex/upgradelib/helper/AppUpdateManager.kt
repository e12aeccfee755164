package com.zaldadex.upgradelib.helper

import android.app.Activity
import callback.UpgradeResultCallback
import upgrade.SwitchSet

/**
 * The upgrade library's session for one update check: the switches the check answered and the
 * plan the dialog chose (only the members its callers use).
 */
open class AppUpdateManager {
    @JvmField var switchSet: SwitchSet? = null
    @JvmField var updateInfo: SwitchSet? = null
    @JvmField var isChecking: Boolean = false
    @JvmField var englishUpdate: Boolean = false

    /** Set while the check waits for a permission screen's result (ResultHandler clears it). */
    @JvmField var waitingForPermission: Boolean = false
    /** Set while the check waits for a settings screen's result (ResultHandler clears it). */
    @JvmField var waitingForSettings: Boolean = false
    /** Told of an accepted wait: true for the permission screen, false for the settings screen. */
    @JvmField var dialogCallback: DialogCallback? = null
    /** Told of a cancelled wait: true for the permission screen, false for the settings screen. */
    @JvmField var resultCallback: UpgradeResultCallback? = null

    interface AppUpdateListener {
        fun onComplete(result: Any?)
    }

    interface DialogCallback {
        fun onDialogResult(fromPermission: Boolean)
    }

    /** Runs [onChecked] once the check has an answer; this base has nothing to ask. */
    open fun checkForUpdate(activity: Activity, onChecked: () -> Unit) {
        onChecked()
    }

    companion object {
        /** Takes down the check's progress; this session shows none. */
        @JvmStatic
        fun dismiss() {
        }

        /** The library's debug log line (its text is hidden); nothing is written. */
        @JvmStatic
        fun log() {
        }
    }
}
