package adbase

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
 * The banner slots' base (shrunk names adbase.BaseBanner and banner.BaseBanner; the home, home top, home scan, the
 * two preview, the guide and the images-to-PDF result banners extend it): showAd puts the slot's loading view into
 * the container, loads the slot's ad list through the mediation library when the slot is on and online, and puts
 * the loaded ad view in its place. The slot sets its hooks in initListener.
 */
abstract class BaseBanner {
    var loadingAnimation: R3BaseLoadingAnimation? = null
    var lastShowTime = 0L
    var isResumed = true
    /** The slots' load-failed hook (the recovered slots retry there, or mark the show pending). */
    var onDismissAction: (() -> Unit)? = null
    var onLoadedCallback: ((Boolean) -> Unit)? = null
    var onBackAdShownAction: (() -> Unit)? = null
    var onAdEventCallback: ((Boolean, String?, Context?, AdInfo?) -> Unit)? = null
    var onBannerVisibilityCallback: ((Boolean) -> Unit)? = null
    var onShowAction: (() -> Unit)? = null
    var onAdClick: (() -> Unit)? = null
    var loadCallback: (() -> Unit)? = null
    var bannerShowing = false
    var needReload = false
    private var holder: AdHolder? = null
    var loadedView: View? = null
        private set
    var container: ViewGroup? = null

    abstract fun getTag(): String
    abstract fun buildAds(context: Context?): ArrayList<AdSpec>
    open fun initListener(context: Context?) {}
    open fun isIntervalElapsed(context: Context?): Boolean = true
    open fun isNetworkAvailable(context: Context?): Boolean = true
    open fun isAdEnabled(context: Context?): Boolean = true
    open fun isEnabled(context: Context?): Boolean = true

    fun logTag(): String = getTag()

    /** Shows the loaded ad in [viewGroup], or [loadingView] there while the slot's ad loads. */
    fun showAd(activity: Activity?, viewGroup: ViewGroup?, loadingView: R3BaseLoadingAnimation?, force: Boolean) {
        if (activity == null || viewGroup == null || !isEnabled(activity) || !isAdEnabled(activity)) return
        container = viewGroup
        val loaded = loadedView
        if (loaded != null && !force) {
            putInContainer(loaded)
            return
        }
        if (loadingView != null) {
            (loadingView.parent as? ViewGroup)?.removeView(loadingView)
            viewGroup.removeAllViews()
            viewGroup.addView(loadingView)
            viewGroup.visibility = View.VISIBLE
            loadingView.playLoading()
        }
        loadAd(activity)
        if (holder == null && loaded != null) putInContainer(loaded)
    }

    /** Requests the slot's ads unless a request is out or the slot is off or offline. */
    fun loadAd(activity: Activity?) {
        if (activity == null || holder != null || !isAdEnabled(activity) || !isNetworkAvailable(activity)) return
        if (loadedView != null && !isIntervalElapsed(activity)) return
        initListener(activity)
        val request = AdHolder(0)
        val requestList = ADRequestList(object : AdRequestCallback {
            override fun onSuccess(view: View, platform: AdInfo) {
                if (holder !== request) return
                holder = null
                loadedView = view
                onLoadedCallback?.invoke(true)
                onAdEventCallback?.invoke(true, platform.label, activity, platform)
                putInContainer(view)
                loadCallback?.invoke()
            }

            override fun onFailure(adError: AdError) {
                if (holder !== request) return
                holder = null
                needReload = true
                onDismissAction?.invoke()
                onBannerVisibilityCallback?.invoke(false)
            }

            override fun onImpression(context: Context, platform: AdInfo) {
                onBackAdShownAction?.invoke()
            }
        })
        requestList.addAll(buildAds(activity))
        holder = request
        request.loadAd(activity, requestList)
    }

    /** Puts [view] into the container the slot was loaded for, unless it is there already. */
    fun showAd(context: Context?, view: View?): Boolean {
        if (view == null || container == null) return false
        if (view.parent !== container) putInContainer(view)
        return true
    }

    private fun putInContainer(view: View) {
        val group = container ?: return
        loadingAnimation?.stopLoading()
        (view.parent as? ViewGroup)?.removeView(view)
        group.removeAllViews()
        group.addView(view)
        group.visibility = View.VISIBLE
        bannerShowing = true
        lastShowTime = System.currentTimeMillis()
        onShowAction?.invoke()
        onBannerVisibilityCallback?.invoke(true)
    }

    fun cancelLoad() {
        holder?.destroy(null)
        holder = null
    }

    fun destroy(activity: Activity?) {
        holder?.destroy(activity)
        destroyAd()
        bannerShowing = false
    }

    fun destroyAd() {
        holder = null
        loadedView = null
        container = null
    }
}
