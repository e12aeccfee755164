package com.zaldadex.upgradelib.helper

import android.app.Activity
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

    interface AppUpdateListener {
        fun onComplete(result: Any?)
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
    }
}
