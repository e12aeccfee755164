// Stand-in for the ad mediation library's native card loader (shrunk name adloader.AdHolder). Nothing goes to a
// network: load() completes on the main looper with a blank ad view for the slot to bind.
package adloader

import adcallback.AdRequestCallback
import adinfo.AdInfo
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.ads.ADRequestList

class AdHolder {
    fun load(activity: Activity, requestList: ADRequestList) {
        Handler(Looper.getMainLooper()).post {
            (requestList.listener as? AdRequestCallback)?.onSuccess(FrameLayout(activity), AdInfo("", "", ""))
        }
    }

    fun destroy(context: Any?) {
    }
}
