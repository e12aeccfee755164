/*
 * Forwards click, dismiss and show events of an app-open ad to the adapter's listener, first
 * logging each one as the adapter name followed by the event name. The load callback attaches it
 * once an ad has loaded. The listener is read again on every event, so an event is dropped if the
 * adapter has no listener at that moment.
 */
package ads.nativead

import android.content.Context
import app.util2.AppUtils
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import adinfo.AdInfo

class PangleAppOpenInteraction( val context: Context?, val adapter: PangleAdAdapter ) : PAGAppOpenAdInteractionListener {

    override fun onAdClicked() {
        val appUtilsInstance = AppUtils.getInstance()
        val builder = StringBuilder()
        AppUtils.logMessage(builder.append(adapter.adName).append(":onAdClicked").toString())
        val adListener = adapter.adListener
        if (adListener != null) {
            val adId = adapter.adId
            // Only clicks carry an AdInfo, built from the adapter's ad id as it is when the click
            // happens; dismiss and show pass just the context.
            adListener.onAdClicked(context, AdInfo("PG", "O", adId))
        }
    }

    override fun onAdDismissed() {
        val appUtilsInstance = AppUtils.getInstance()
        val builder = StringBuilder()
        AppUtils.logMessage(builder.append(adapter.adName).append(":onAdDismissed").toString())
        adapter.adListener?.onAdClosed(context)
    }

    override fun onAdShowed() {
        val appUtilsInstance = AppUtils.getInstance()
        val builder = StringBuilder()
        AppUtils.logMessage(builder.append(adapter.adName).append(":onAdShowed").toString())
        adapter.adListener?.onAdShown(context)
    }
}
