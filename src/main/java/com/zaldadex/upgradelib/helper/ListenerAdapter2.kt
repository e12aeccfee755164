/*
 * A two-field adapter whose field types depend on which callback fires, since every method casts
 * primary and secondary itself. onPaidEvent treats primary as a Context and secondary as a
 * NativeAdManager and passes the paid value with the ad's details to AdRevenueLogger. f() walks a
 * map and records each entry through primary's i. onSuccess treats the result as AppUpdateInfo,
 * logs, and hands it to the listener held in secondary. A pair of the wrong types fails with
 * ClassCastException only when that callback runs.
 */
package com.zaldadex.upgradelib.helper

import adloader.NativeAdManager
import adrevenue.AdRevenueLogger
import android.content.Context
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

class ListenerAdapter2(@JvmField val primary: Any?, @JvmField val secondary: Any?) : f9.a_2.a_3<Any?>,
        OnSuccessListener<Any?>, OnPaidEventListener {

    override fun onPaidEvent(p0: AdValue) {
        val adManager = secondary as NativeAdManager
        // The safe-call chain hands the logger null when nativeAd or its responseInfo is null.
        AdRevenueLogger.logPaidEvent(primary as Context, p0, adManager.adUnitId, adManager.nativeAd?.responseInfo?.a(),
                adManager.placement, adManager.adFormat)
    }

    override fun f(): Any? {
        (primary as d9.h_2)
        val map = secondary as Map<*, *>

        for ((key, value) in map) {
            // Each value must be an Int and each key a String; for example, an entry "x" to 3 is
            // recorded as f(3L, INVALID_PAYLOD, "x"). An empty map records nothing.
            primary.i.f((value as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, key as String)
        }
        return null
    }

    override fun onSuccess(result: Any?) {
        (primary as InAppUpdateManager)
        val appUpdateListener = secondary as InAppUpdateManager.AppUpdateListener
        val info = result as AppUpdateInfo

        // Summary of the update info; it is built but not used.
        val sb = StringBuilder().append("availableStatus = ")
            .append(
                when (info.updateAvailability()) {
                    1 -> "NOT_AVAILABLE"
                    2 -> "AVAILABLE"
                    3 -> "TRIGGERED_IN_PROGRESS"
                    else -> "UNKNOWN"
                }
            ).append(" availableVersionCode = ").append(info.availableVersionCode()).append("\nupdatePriority = ")
            .append(info.updatePriority()).append("\nisImmediateAllowed = ").append(info.isUpdateTypeAllowed(1))
            .append(" isFlexibleAllowed = ").append(info.isUpdateTypeAllowed(0)).append("\nStatus = ")
            .append(
                when (info.installStatus()) {
                    // 11 is the same status that CallbackAdapter2.onUpdateCheck checks before it
                    // registers an install listener and completes the update.
                    11 -> "DOWNLOADED"
                    1 -> "PENDING"
                    2 -> "DOWNLOADING"
                    3 -> "INSTALLING"
                    4 -> "INSTALLED"
                    5 -> "FAILED"
                    6 -> "CANCELED"
                    10 -> "REQUIRES_UI_INTENT"
                    else -> "UNKNOWN"
                }
            ).append("\nDownload = ").append(info.bytesDownloaded()).append("/").append(info.totalBytesToDownload())
            .toString()

        InAppUpdateManager.printLog()
        // From this method the listener is reached only when the update check succeeds.
        appUpdateListener.onUpdateCheck(info)
    }
}
