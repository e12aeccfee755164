/*
 * Handles the result of an app-open ad load. On success it stores the ad on the adapter and
 * attaches a PangleAppOpenInteraction, so later events reach the adapter's listener. It then logs
 * the load and reports it with an AdInfo. On error it hands an AdLoadErrorNotifier to the overlay
 * activity's UI thread.
 */
package ads.nativead

import android.app.Activity
import android.content.Context
import app.util2.AppUtils
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import adinfo.AdInfo

class PangleAppOpenLoadCallback(val adapter: PangleAdAdapter, val context: Context?, val overlay: Activity) : PAGAppOpenAdLoadListener {
    override fun onAdLoaded(appOpenAd: PAGAppOpenAd) {
        adapter.appOpenAd = appOpenAd
        appOpenAd.setAdInteractionListener(PangleAppOpenInteraction(context, adapter))
        val appUtilsInstance = AppUtils.getInstance()
        AppUtils.logMessage(StringBuilder().append(adapter.adName).append(":onAdLoaded").toString())
        val adListener = adapter.adListener
        if (adListener != null) {
            val adId = adapter.adId
            // The null second argument means the listener does not get the ad here; it stays
            // reachable through adapter.appOpenAd.
            adListener.onAdLoaded(context, null, AdInfo("PG", "O", adId))
        }
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        val adLoadErrorNotifier = AdLoadErrorNotifier(adapter, context, errorCode, errorMessage)
        // runOnUiThread runs the notifier at once on the UI thread, or queues it there from any
        // other thread.
        overlay.runOnUiThread(adLoadErrorNotifier)
    }
}
