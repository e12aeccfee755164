// Stand-in for the ad mediation library's native ad holder (shrunk name nativead.AdHolder). loadAd() completes
// on the main looper with a blank ad; the adapter hands out a blank view for the slot to bind.
package nativead

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import adcallback.AdRequestCallback
import adinfo.AdInfo
import com.google.ads.ADRequestList

class AdHolder(val kind: Int) {
    val adapter = Adapter()

    fun loadAd(activity: Activity, requestList: ADRequestList) {
        Handler(Looper.getMainLooper()).post {
            val view = adapter.showAds(activity, 0)
            (requestList.listener as? AdRequestCallback)?.onSuccess(view, AdInfo("", "", ""))
        }
    }

    fun destroy(activity: Activity?) {
    }

    class Adapter {
        private var view: View? = null

        fun showAds(activity: Activity, snatch: Int): View {
            return view ?: FrameLayout(activity).also { view = it }
        }
    }
}
