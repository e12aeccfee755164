package banner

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
 * The banner-slot base (shrunk name banner.BaseBanner): loads the slot's ad list through the mediation library
 * and puts the loaded ad view into the container it was asked to show in. The slot sets its hooks in
 * initListeners: onAdLoaded when the ad is in, onAdClosed when the slot's loading view goes and the ad is to be
 * shown (the slot calls showAd there), onAdImpression once it is on screen.
 */
abstract class BaseBanner {
    var bannerShowing = false
    var needReload = false
    var adView: View? = null
    var admobLoadingAnimation: R3BaseLoadingAnimation? = null
    var scanLoadingAnimation: R3BaseLoadingAnimation? = null
    var loadCallback: (() -> Unit)? = null
    var onAdLoaded: ((Boolean) -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null
    var onAdClosed: (() -> Unit)? = null
    var onAdClick: (() -> Unit)? = null
    var onAdFinished: ((Boolean) -> Unit)? = null
    var onAdInfoReady: ((Boolean, String, Context, AdInfo) -> Unit)? = null
    private var holder: AdHolder? = null
    private var container: ViewGroup? = null

    abstract fun getAdKey(): String
    abstract fun createAdSpecs(context: Context?): ArrayList<AdSpec>
    open fun initListeners(context: Context?) {}
    open fun canLoad(context: Context?): Boolean = true
    open fun isAdAllowed(context: Context?): Boolean = true
    open fun isAdReady(context: Context?): Boolean = true

    fun logTag(): String = getAdKey()

    /** Loads the slot's ads and shows the first one in [viewGroup]. */
    fun loadAndShow(activity: Activity?, viewGroup: ViewGroup?, extra: Any?, force: Boolean) {
        if (activity == null || !isAdReady(activity) || !isAdAllowed(activity) || !canLoad(activity)) return
        container = viewGroup
        initListeners(activity)
        if (holder != null && !force) return
        val requestList = ADRequestList(object : AdRequestCallback {
            override fun onSuccess(uuid: View, platform: AdInfo) {
                adView = uuid
                onAdLoaded?.invoke(true)
                onAdInfoReady?.invoke(false, platform.toString(), activity, platform)
                onAdClosed?.invoke()
                onAdFinished?.invoke(true)
                loadCallback?.invoke()
            }

            override fun onFailure(adError: AdError) {
                holder = null
                needReload = true
                onAdLoaded?.invoke(false)
                onAdFinished?.invoke(false)
            }

            override fun onImpression(context: Context, platform: AdInfo) {
                onAdImpression?.invoke()
            }
        })
        requestList.addAll(createAdSpecs(activity))
        holder = AdHolder(0).also { it.loadAd(activity, requestList) }
    }

    /** Puts [view] into the container the slot was loaded for. */
    fun showAd(context: Context?, view: View?): Boolean {
        val group = container ?: return false
        if (view == null) return false
        (view.parent as? ViewGroup)?.removeView(view)
        group.removeAllViews()
        group.addView(view)
        group.visibility = View.VISIBLE
        bannerShowing = true
        return true
    }

    fun cancelLoad() {
        holder = null
    }

    fun destroy(activity: Activity?) {
        holder?.destroy(activity)
        holder = null
        adView = null
        container = null
        bannerShowing = false
    }
}
