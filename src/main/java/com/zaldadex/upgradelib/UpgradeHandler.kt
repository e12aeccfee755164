package com.zaldadex.upgradelib

import android.app.Activity
import android.widget.Toast
import pdfreader.pdfviewer.free.officetool.R
import java.lang.ref.WeakReference

/** Answers a check the user asked for: with no update and the toast switch on, says the app is up to date. */
open class UpgradeHandler {
    open fun onCheckResult(upgrade: Boolean, showToast: Boolean, activity: WeakReference<Activity>) {
        val host = activity.get() ?: return
        if (!upgrade && showToast) {
            Toast.makeText(host, R.string.update_latest, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        fun fromActivity(activity: Activity): WeakReference<Activity> = WeakReference(activity)
    }
}
