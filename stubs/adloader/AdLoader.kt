// Stand-in for the ad mediation library's full-screen ad loader (shrunk name adloader.AdLoader). Nothing goes
// to a network: load() completes on the main looper with a blank ad; the presenter's show() reports shown,
// then the impression, then the ad as dismissed.
package adloader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import adinfo.AdInfo
import adlistener.AppOpenAdListener
import adpresenter.ShowListener
import com.google.ads.ADRequestList

class AdLoader {
    var presenter: Presenter? = null
    var onLoadedListener: (() -> Unit)? = null
    var onFailedListener: (() -> Unit)? = null

    fun load(activity: Activity, requestList: ADRequestList, preload: Boolean) {
        Handler(Looper.getMainLooper()).post {
            val info = AdInfo("", "", "")
            presenter = Presenter(requestList.listener as? AppOpenAdListener, info)
            (requestList.listener as? AppOpenAdListener)?.onAdLoaded(activity, info)
            onLoadedListener?.invoke()
        }
    }

    class Presenter(private val listener: AppOpenAdListener?, private val info: AdInfo) {
        var showLoading = true
        var loadingTimeout = 0
        private var shown = false

        fun isReady(): Boolean = !shown

        fun show(activity: Activity, showListener: ShowListener) {
            shown = true
            val main = Handler(Looper.getMainLooper())
            main.post { showListener.onResult(true) }
            main.post { listener?.onAdImpression(activity, info) }
            main.post { listener?.onAdClosed(activity) }
        }

        fun destroy(activity: Activity?) {
            shown = true
        }
    }
}
