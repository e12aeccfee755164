/*
 * Handles a notification tap without a screen of its own. For the install action it logs an event
 * when notification info is configured and starts an update check, then finishes in every case.
 */
package com.solrelix.ugl.notification

import analytics.EventLogger

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.solrelix.ugl.helper.UpgradeManager

import pdfreader.pdfviewer.free.officetool.R3Application

import upgrade.AppComponents
import upgrade.UpgradeCallback

import util.StringUtil

class NotificationActivity : Activity() {
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is requested on every Android release except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val action = intent?.getStringExtra("")
        if ("install".equals(action)) {
            AppComponents.getInstance().let {
                it.ensureInitialized()
                it.config.provider.getNotificationInfo()?.let { _ ->
                    val context = R3Application.getAppContext()
                    val label = StringUtil.decode("", "")
                    EventLogger.logEvent(context, StringUtil.decode("", ""), label)
                }
            }

            val  upgradeManager = UpgradeManager()
            // The check runs on applicationContext, so it does not depend on this activity, which
            // finishes right after.
            upgradeManager.checkUpdate( applicationContext, UpgradeCallback(upgradeManager, 1) )
        }
        finish()
    }
}
