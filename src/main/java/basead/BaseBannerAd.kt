package basead

import adcallback.AdRequestCallback
import aderror.AdError
import adinfo.AdInfo
import adspec.AdSpec
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.ads.ADRequestList
import nativead.AdHolder
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation

/**
 * The images-to-PDF process banner's slot base (shrunk name basead.BaseBannerAd): startLoading puts the loading
 * view into the container and loads the slot's ad list through the mediation library when the slot is on and
 * online; the slot's onLoaded hook then calls show, which puts the loaded ad view in the loading view's place.
 */
abstract class BaseBannerAd {
    var loadingView: R3BaseLoadingAnimation? = null
    lateinit var adContainer: ViewGroup
    var onStart: (() -> Unit)? = null
    var onLoaded: (() -> Unit)? = null
    var onLoadFailed: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onEvent: ((Boolean, String?, Context, AdInfo?) -> Unit)? = null
    var onStateChanged: ((Boolean) -> Unit)? = null
    private var holder: AdHolder? = null
    private var adView: View? = null
    private var pendingAd = false

    open fun logTag(): String = ""
    open fun isEnabled(context: Context?): Boolean = true
    open fun buildAdList(context: Context?): ArrayList<AdSpec> = ArrayList()
    open fun initListeners(context: Context) {}
    open fun isNetworkReady(context: Context?): Boolean = true
    open fun isAdEnabled(context: Context?): Boolean = true

    /** Shows [loading] in [layout] and requests the slot's ads, unless a request is out (and not [force]d). */
    fun startLoading(activity: Activity?, layout: ViewGroup?, loading: R3BaseLoadingAnimation?, force: Boolean) {
        if (activity == null || layout == null) return
        if (!isEnabled(activity) || !isAdEnabled(activity) || !isNetworkReady(activity)) return
        adContainer = layout
        if (holder != null && !force) return
        holder?.destroy(activity)
        if (loading != null) {
            (loading.parent as? ViewGroup)?.removeView(loading)
            layout.removeAllViews()
            layout.addView(loading)
            layout.visibility = View.VISIBLE
            loading.playLoading()
        }
        initListeners(activity)
        onStart?.invoke()
        val newHolder = AdHolder(0)
        val requestList = ADRequestList(object : AdRequestCallback {
            override fun onSuccess(view: View, platform: AdInfo) {
                if (holder === newHolder) holder = null
                adView = view
                onEvent?.invoke(false, platform.label, activity, platform)
                onLoaded?.invoke()
            }

            override fun onFailure(adError: AdError) {
                if (holder === newHolder) holder = null
                onLoadFailed?.invoke()
            }

            override fun onImpression(context: Context, platform: AdInfo) {
                onStateChanged?.invoke(true)
            }
        })
        requestList.addAll(buildAdList(activity))
        holder = newHolder
        newHolder.loadAd(activity, requestList)
    }

    /** Puts the loaded ad into [group] in place of the loading view; false when no ad is in. */
    open fun show(activity: Activity, group: ViewGroup): Boolean {
        val view = adView ?: return false
        loadingView?.stopLoading()
        (view.parent as? ViewGroup)?.removeView(view)
        group.removeAllViews()
        group.addView(view)
        group.visibility = View.VISIBLE
        return true
    }

    fun hasPendingAd(): Boolean = pendingAd

    fun clearPendingAd() {
        pendingAd = false
    }

    fun resetView() {
        adView = null
    }

    fun detach(activity: Activity) {
        holder?.destroy(activity)
        holder = null
    }
}
