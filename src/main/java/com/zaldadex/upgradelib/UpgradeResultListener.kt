/*
 * Implements two callbacks over untyped owner and activity fields that each callback casts for
 * itself: a failure casts them to AppUpdateManager and its listener, dismisses, and completes with
 * null, while a result casts them to UpgradeHandler and Activity.
 */
package com.zaldadex.upgradelib

import android.app.Activity
import callback.UpgradeCheckCallback
import com.zaldadex.upgradelib.helper.AppUpdateManager
import com.google.android.gms.tasks.OnFailureListener

class UpgradeResultListener(
    val owner: Any,
    val activity: Any
) : UpgradeCheckCallback, OnFailureListener {
    override fun onFailure(e: Exception) {
        val owner = owner as AppUpdateManager
        val activity = activity as AppUpdateManager.AppUpdateListener
        AppUpdateManager.dismiss()
        activity.onComplete(null)
    }

    override fun onResult(upgrade: Boolean) {
        // 动态类型转换
        val owner = owner as UpgradeHandler
        val activity = activity as Activity

        val libInstance = UpgradeLib.getInstance().apply { init() }
        // The first value of upgradeOpenSetting is passed on as the showToast argument.
        val showToast = libInstance.upgradeConfig.appUtils.upgradeOpenSetting.first

        owner.onCheckResult(upgrade, showToast, UpgradeHandler.fromActivity(activity))
    }
}
