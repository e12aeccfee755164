// Stand-in for the ad mediation library's full-screen ad loader (shrunk name adloader.AdLoader; the open-ad code
// names it loader.AdLoader / appopen.AdHolder). Nothing goes to a network: load() completes on the main looper with
// a blank ad; the presenter's show() reports shown, then the impression, then the ad as dismissed.
// The open-ad listener (openad.AppOpenAdListener) is told: loaded -> onAdClosed, shown -> onAdStarted,
// dismissed -> onAdLoaded (the recovered names of its four callbacks, see that file).
package adloader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import adinfo.AdInfo
import adlistener.AppOpenAdListener
import adpresenter.ShowListener
import com.google.ads.ADRequestList
import fullscreen.AdShowCallback

class AdLoader {
    var presenter: Presenter? = null
    var onLoadedListener: (() -> Unit)? = null
    var onFailedListener: (() -> Unit)? = null
    var loadListener: Any? = null
    var showListener: Any? = null

    /** The loaded ad under the open-ad code's name. */
    val adInstance: Presenter? get() = presenter

    fun load(activity: Activity, requestList: ADRequestList, preload: Boolean) {
        Handler(Looper.getMainLooper()).post {
            val info = AdInfo("", "", "")
            presenter = Presenter(requestList.listener, info)
            (requestList.listener as? AppOpenAdListener)?.onAdLoaded(activity, info)
            (requestList.listener as? openad.AppOpenAdListener)?.onAdClosed(activity, info)
            onLoadedListener?.invoke()
        }
    }

    class Presenter(private val listener: Any?, private val info: AdInfo) {
        var showLoading = true
        var loadingTimeout = 0
        private var shown = false

        fun isReady(): Boolean = !shown

        fun isAvailable(): Boolean = isReady()

        fun show(activity: Activity, showListener: ShowListener) {
            shown = true
            val main = Handler(Looper.getMainLooper())
            main.post { showListener.onResult(true) }
            main.post { (listener as? AppOpenAdListener)?.onAdImpression(activity, info) }
            main.post { (listener as? AppOpenAdListener)?.onAdClosed(activity) }
        }

        fun show(activity: Activity, callback: AdShowCallback) {
            shown = true
            val main = Handler(Looper.getMainLooper())
            main.post { callback.onShowResult(true) }
            main.post { (listener as? openad.AppOpenAdListener)?.onAdStarted(activity, info) }
            main.post { (listener as? openad.AppOpenAdListener)?.onAdLoaded(activity) }
        }

        fun destroy(activity: Activity?) {
            shown = true
        }
    }
}
