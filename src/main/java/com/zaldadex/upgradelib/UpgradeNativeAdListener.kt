package com.zaldadex.upgradelib

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
// import kotlinx.coroutines.CoroutineScope
import adloader.NativeAdManager as UpgradeManager
import pdfreader.pdfviewer.free.officetool.R
// import pdfreader.pdfviewer.free.officetool.R3MainActivity
// import pdfreader.pdfviewer.free.officetool.ui.search.ExternalSdCardPermissionActivity.UpgradeChecker
// import callback.UpgradeCheckCallback
import app.util.AppUtils
// import com.zaldadex.upgradelib.helper.UpgradeHelper
import aderror.AdError
import adinfo.AdInfo
import text.Crypto
// import revenue.PaidEventDispatcher
import com.zaldadex.upgradelib.helper.ListenerAdapter2

/**
 * One class serves two callbacks. onResult casts owner to SideUpgradeChecker and scope to
 * CoroutineScope. onNativeAdLoaded casts owner to UpgradeManager and scope to Context.
 */
class UpgradeNativeAdListener : /* UpgradeCheckCallback, */ NativeAd.OnNativeAdLoadedListener {

    constructor(owner: UpgradeManager, scope: Context, activity: Activity) {
        this.owner = owner
        this.scope = scope
        this.activity = activity
    }

    // waits for ExternalSdCardPermissionActivity.UpgradeChecker (commented out there with the update prompt):
    // /**
     // * Here callback is stored as activity and activity as scope.
     // */
    // constructor(upgradeChecker: UpgradeChecker, callback: R3MainActivity, activity: R3MainActivity) {
        // this.owner = upgradeChecker
        // this.activity = callback
        // this.scope = activity
    // }

    val owner: Any
    val activity: Activity
    val scope: Any


    // update kind: waits for the library's own download path, never recovered: AppUpdateManager.updateTask/isUpdateReady/
    // isUpdateAvailable/handler, the kind of its update info, CheckerHandler, CheckerDownloadCallback, UpgradeHelper.startDownload:
    // override fun onResult(upgrade: Boolean) {
        // val owner = owner as SideUpgradeChecker
        // val scope = scope as CoroutineScope
        // val context = activity
        // if (upgrade) {
            // // Kinds 1, 2 and 3 show the network-failed toast and stop. Neither download nor
            // // proceedWithoutUpgrade follows. Ready is tested before available, so an update that
            // // is already ready starts instead of downloading again.
            // if (owner.getUpgradeManager().updateInfo?.kind == 2 || owner.getUpgradeManager().updateInfo?.kind == 3 || owner.getUpgradeManager().updateInfo?.kind == 1) {
                // var msg = context.getString(R.string.app_network_request_failed)
                // val appUtils = UpgradeLib.getInstance().apply { init() }.upgradeConfig.appUtils
                // appUtils.showToast(UpgradeLib.getInstance().apply { init() }.context, msg)
            // } else if (owner.getUpgradeManager().isUpdateReady()) {
                // val upgradeManager = owner.getUpgradeManager()
                // // A throw from start is printed and swallowed; proceedWithoutUpgrade is not
                // // called.
                // try {
                    // upgradeManager.updateTask?.start()
                // } catch (e: Throwable) {
                    // e.printStackTrace()
                // }
            // } else if (owner.getUpgradeManager().isUpdateAvailable()) {
                // // The handler is set before startDownload is called.
                // owner.getUpgradeManager().handler = CheckerHandler(owner, 0)
                // UpgradeHelper.startDownload(
                    // context,
                    // owner.getUpgradeManager(),
                    // scope,
                    // CheckerDownloadCallback(owner),
                    // owner
                // )
            // } else {
                // // A positive result with nothing ready or available is treated like a negative
                // // one.
                // owner.proceedWithoutUpgrade()
            // }
        // } else {
            // owner.proceedWithoutUpgrade()
        // }
    // }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val upgradeManager = owner as UpgradeManager
        val scope = scope as Context
        val context = activity
        upgradeManager.nativeAd = nativeAd
        AppUtils.log("${upgradeManager.tag}:onNativeAdLoaded")
        val layoutId = upgradeManager.layoutId
        val currentAd = upgradeManager.nativeAd
        // Build the native ad view and wrap it in the banner root layout
        val adView: View? = synchronized(upgradeManager) {
            val appContext = context.applicationContext
            try {
                var outerLinearLayout =
                    LayoutInflater.from(context).inflate(layoutId, null)
                if (currentAd != null && !Crypto.isBlankText((currentAd.headline + " " + currentAd.body))) {
                    val nativeAdView = NativeAdView(appContext).also {
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        it.addView(outerLinearLayout, ViewGroup.LayoutParams(-1, -2))
                    }
                    nativeAdView.headlineView =
                        outerLinearLayout.findViewById<View>(R.id.ad_title_textview)
                    nativeAdView.bodyView =
                        outerLinearLayout.findViewById<View>(R.id.ad_describe_textview)
                    nativeAdView.callToActionView =
                        outerLinearLayout.findViewById<View>(R.id.ad_action_button)
                    nativeAdView.iconView =
                        outerLinearLayout.findViewById<View>(R.id.ad_icon_imageview)
                    (nativeAdView.headlineView as TextView).text = currentAd.headline
                    (nativeAdView.bodyView as TextView).text = currentAd.body
                    (nativeAdView.callToActionView as TextView).text = currentAd.callToAction
                    val icon = currentAd.icon
                    if (icon != null) {
                        (nativeAdView.iconView as ImageView).setImageDrawable(icon.drawable)
                    } else {
                        (nativeAdView.iconView as ImageView).visibility = View.GONE
                    }
                    // Called after all asset views are assigned and filled.
                    nativeAdView.setNativeAd(currentAd)
                    // The first inflated layout now lives inside nativeAdView. The view returned
                    // is a freshly inflated root layout holding it.
                    outerLinearLayout = LayoutInflater.from(context).inflate(upgradeManager.rootLayoutId, null)
                    val linearLayout = outerLinearLayout
                        .findViewById<View>(R.id.ad_native_banner_root_linearLayout) as LinearLayout
                    linearLayout.addView(nativeAdView)
                    return@synchronized outerLinearLayout
                }
            } catch (e: Throwable) {
                AppUtils.logError(e)
            }
            null
        }
        val listener = upgradeManager.listener
        if (adView != null) {
            val adInfo = AdInfo("AM", "NB", upgradeManager.adUnitId)
            listener.onAdLoaded(context, adView, adInfo)
            // The paid-event listener is attached only after onAdLoaded has been delivered.
            // revenue.PaidEventDispatcher kind 1 is the paid-event role of ListenerAdapter2 (context, native ad holder):
            upgradeManager.nativeAd?.setOnPaidEventListener(
                ListenerAdapter2(
                    // 1,
                    scope,
                    upgradeManager
                )
            )
        } else {
            // Every null adView, whatever the cause, is reported as code 2.
            listener.onError(scope, AdError("${upgradeManager.tag}:getAdView failed", 2))
        }
    }


}
