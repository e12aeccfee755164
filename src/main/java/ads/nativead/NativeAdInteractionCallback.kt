/*
 * Forwards click, show and dismiss events from a registered native ad view to the controller's
 * listener. Each event is logged with the controller's tag first. When no listener is set, only
 * the log line is written.
 */
package ads.nativead

import android.content.Context
import app.util2.AppUtils
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import adinfo.AdInfo

class NativeAdInteractionCallback(
    private val context: Context,
    private val controller: FileListManager
) : PAGNativeAdInteractionListener {

    override fun onAdClicked() {
        AppUtils.getInstance()
        AppUtils.logMessage("${controller.tag}:onAdClicked")
        // Only the click event carries an AdInfo, built from two fixed labels and the controller's
        // ad id.
        controller.listener?.onAdClicked(context, AdInfo("PG", "NC", controller.adId))
    }

    override fun onAdDismissed() {
        AppUtils.getInstance()
        AppUtils.logMessage("${controller.tag}:onAdDismissed")
        controller.listener?.onAdDismissed(context)
    }

    override fun onAdShowed() {
        AppUtils.getInstance()
        AppUtils.logMessage("${controller.tag}:onAdShowed")
        controller.listener?.onAdShowed(context)
    }
}
