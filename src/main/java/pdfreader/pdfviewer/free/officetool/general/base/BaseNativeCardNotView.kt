/*
 * Manages one native ad for a subclass. loadAd builds an ADRequestList whose callback updates the
 * shared fields isLoading, isAdShown, nativeAd and loadTimeMillis and fires the optional hooks,
 * then passes the list to a fresh AdHolder. showAd places the loaded view into a container, and
 * releaseAd destroys the holder and clears the hooks. The expected order is loadAd, then wait for
 * onAdLoaded or onAdReady, then showAd, and releaseAd when finished.
 */
package pdfreader.pdfviewer.free.officetool.general.base

import adcallback.AdRequestCallback
import aderror.AdError
import adinfo.AdInfo

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.privacysandbox.ads.adservices.topics.d_2

import com.google.ads.ADRequestList
import com.lib.flutter.encrypt.FlutterBootstrap

import diagnostics.DiagUtil

import logging.AppLog

import nativead.AdHolder

import pdfreader.pdfviewer.free.officetool.a.bm.ChooseLanguageNativeAd
import pdfreader.pdfviewer.free.officetool.a.bm.ChooseLanguageNativeBAd

import tracing.TraceUtil

abstract class BaseNativeCardNotView : d_2() {

    /**
     * Optional hooks fired from the request callback; releaseAd nulls all four so a destroyed ad
     * cannot call back into a stale caller.
     */
    var onAdImpression: (() -> Unit)? = null
    var onAdLoaded: (() -> Unit)? = null
    var onAdReady: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null
    var nativeAd: AdHolder? = null

    /**
     * Set to the current time when a request starts and reset to 0 on failure or impression.
     */
    var loadTimeMillis: Long = 0
    var isLoading = false
    var isRenderPending = false
    var isAdShown = false

    /**
     * Destroys the holder with the given activity before dropping the reference, then resets the
     * loading and shown flags; loadTimeMillis and isRenderPending keep their values.
     */
    open fun releaseAd(activity: Activity?) {
        r()
        AppLog.log("", "")
        TraceUtil.mark()
        nativeAd?.let {
            it.destroy(activity)
            nativeAd = null
        }
        isLoading = false
        isAdShown = false
        onAdLoaded = null
        onAdReady = null
        onAdFailed = null
        onAdImpression = null
    }

    /**
     * During a load nativeAd is already non-null, so the isLoading check is what stops showAd from
     * rendering before the callback arrives.
     */
    fun hasLoadedAd(): Boolean {
        return nativeAd != null && !isLoading
    }

    fun isLoadingInProgress(): Boolean {
        val isLoadingState = isLoading
        if (isLoadingState) {
            r()
            AppLog.log("", "")
            TraceUtil.mark()
        }
        return isLoadingState
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the isLoading check and start
     * overlapping requests on the same object.
     */
    @Synchronized
    fun loadAd(activity: Activity?) {
        u(activity)
        r()
        AppLog.log("", "")
        DiagUtil.mark()
        // A null activity, or w returning false, is reported as not loaded, which reaches Flutter
        // only for ChooseLanguageNativeAd.
        if (activity == null) {
            sendFlutterResultEvent(false)
            return
        }
        if (!w(activity)) {
            r()
            AppLog.log("", "")
            DiagUtil.mark()
            sendFlutterResultEvent(false)
            return
        }
        r()
        AppLog.log("", "")
        TraceUtil.mark()
        // A running request will deliver its own result, so returning quietly avoids replacing the
        // holder mid-load.
        if (isLoadingInProgress()) {
            r()
            AppLog.log("", "")
            DiagUtil.mark()
            return
        }
        // Check if should load ad before loading/reloading
        if (this !is ChooseLanguageNativeAd && this !is ChooseLanguageNativeBAd) {
            // The two language-screen ads skip the p gate and load whenever the earlier checks
            // pass.
            if (!p(activity)) {
                return
            }
        }

        val listAd = ADRequestList(object : AdRequestCallback {
            override fun onSuccess(view: View, platform: AdInfo) {
                r()
                AppLog.log("", "")
                TraceUtil.mark()
                // Clearing isLoading makes hasLoadedAd true, so showAd called from onAdLoaded or
                // onAdReady can render.
                isLoading = false
                isAdShown = false
                onAdLoaded?.invoke()
                onAdReady?.invoke()
            }

            override fun onFailure(adError: AdError) {
                r()
                AppLog.log("", "")
                adError.toString()
                TraceUtil.mark()
                isLoading = false
                isAdShown = false
                // Dropping the holder keeps hasLoadedAd false until a later loadAd succeeds.
                nativeAd = null
                loadTimeMillis = 0L
                onAdFailed?.invoke()
            }

            override fun onImpression(context: Context, platform: AdInfo) {
                r()
                AppLog.log("", "")
                TraceUtil.mark()
                onAdImpression?.invoke()
                loadTimeMillis = 0L
            }
        })
        val buildAdList = q(activity)
        // A null list from q becomes an empty list.
        listAd.addAll(buildAdList ?: arrayListOf())

        // State is set before the holder's loadAd runs, so even a callback that fires during that
        // call sees isLoading already true and then clears it.
        isLoading = true
        isAdShown = false
        nativeAd = AdHolder(0)
        loadTimeMillis = System.currentTimeMillis()
        r()
        AppLog.log("", "")
        TraceUtil.mark()
        nativeAd?.loadAd(activity, listAd)
    }

    fun sendFlutterResult(isLoaded: Boolean) = sendFlutterResultEvent(isLoaded)

    fun sendFlutterResultEvent(isLoaded: Boolean) {
        if (this !is ChooseLanguageNativeAd) return
        val flutterApi = FlutterBootstrap.flutterApi
        flutterApi?.sendOnMainThread(ChooseLanguageNativeAd.flutterName, isLoaded) {}
    }

    fun showAd(activity: Activity?, adContainer: FrameLayout, snatch: Int): Boolean {
        if (activity == null) return false
        if (!hasLoadedAd()) {
            r()
            AppLog.log("", "")
            TraceUtil.mark()
            return false
        }

        try {
            if (nativeAd != null) {
                adContainer.removeAllViews()
                adContainer.visibility = View.VISIBLE
                isRenderPending = false
                // A null view falls through to the false return at the end.
                val adView = nativeAd?.let { it.adapter.showAds(activity, snatch) }
                var isSuccess = false
                if (adView != null) {
                    // Detach the ad view from any previous container before adding it
                    (adView.parent as ViewGroup?)?.removeAllViews()
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                    isSuccess = true
                }
                if (isSuccess) {
                    isAdShown = true
                    r()
                    AppLog.log("", "")
                    TraceUtil.mark()
                    return true
                }
            }

        } catch (e: Exception) {
            // Rendering exceptions are printed and the method returns false instead of
            // propagating.
            e.printStackTrace()
        }
        r()
        AppLog.log("", "")
        TraceUtil.mark()
        return false
    }
}
