/*
 * Receives the outcome of a native ad load. On success it stores the ad on the controller, builds
 * a view from the ad's data and hands that view to the controller's listener. The view is made by
 * inflating the controller's ad layout, filling in text and icon, and moving the ad logo into the
 * choices area. Its parts are then registered for clicks through NativeAdInteractionCallback, and
 * the result is nested inside the controller's root layout. On failure, an ErrorReporter is posted
 * to the activity's UI thread.
 */
package ads.nativead

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.AppUtils
import imageloader.ImageLoader
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import aderror.AdError
import pdfreader.pdfviewer.free.officetool.R
import adinfo.AdInfo

class NativeAdLoadCallback(
    private val controller: FileListManager,
    private val context: Context,
    private val activity: Activity
) : PAGNativeAdLoadListener {

    override fun onAdLoaded(ad: PAGNativeAd) {
        // The ad is stored before the listener check, so it is kept even when no listener is set;
        // the build below reads it back from the controller.
        controller.nativeAd = ad
        AppUtils.getInstance()
        AppUtils.logMessage("${controller.tag}:onAdLoaded")
        // With no listener, nothing is inflated or registered.
        controller.listener?.let { listener ->
            val adContext = activity.applicationContext
            val adView = try {
                val ad = controller.nativeAd
                val nativeAdData = ad?.nativeAdData
                // Missing ad data yields a null view, which leads to the "return null" error below
                // rather than the exception path.
                if (nativeAdData != null) {
                    // The layout is inflated without a parent, so its root must be a ViewGroup;
                    // otherwise the cast on the next line throws and the catch reports it.
                    val view = LayoutInflater.from(adContext).inflate(controller.adLayoutId, null)
                    val viewGroup = view as ViewGroup
                    val adTitleTextView = viewGroup.findViewById<TextView>(R.id.ad_title_textview)
                    val adDescribeTextView = viewGroup.findViewById<TextView>(R.id.ad_describe_textview)
                    val adActionButton = viewGroup.findViewById<Button>(R.id.ad_action_button)
                    val adIconImageView = viewGroup.findViewById<ImageView>(R.id.ad_icon_imageview)
                    val choiceLinearLayout = viewGroup.findViewById<LinearLayout>(R.id.ad_choices_linearLayout)
                    
                    // The icon is not set here: NativeIconImageCallback either sets the bitmap or
                    // hides the icon view.
                    ImageLoader.loadImage(activity, NativeIconImageCallback(controller, adIconImageView), nativeAdData.icon.imageUrl, true)
                    
                    val logoView = nativeAdData.adLogoView
                    // The choices area is shown and refilled only when the ad supplies a logo
                    // view; otherwise it keeps the visibility the layout gives it.
                    if (logoView != null) {
                        choiceLinearLayout.visibility = View.VISIBLE
                        choiceLinearLayout.removeAllViews()
                        choiceLinearLayout.addView(logoView)
                    }
                    
                    adTitleTextView.text = nativeAdData.title
                    adDescribeTextView.text = nativeAdData.description
                    adActionButton.text = nativeAdData.buttonText
                    
                    // Title, description, button and icon are all click targets, but only the
                    // button goes in the second list.
                    val clickViews = arrayListOf<View>(adTitleTextView, adDescribeTextView, adActionButton, adIconImageView)
                    val clickButtons = arrayListOf<View>(adActionButton)
                    
                    controller.nativeAd?.registerViewForInteraction(viewGroup, clickViews, clickButtons, null, NativeAdInteractionCallback(adContext, controller))
                    
                    // The root is inflated from the activity, while the ad layout above used the
                    // application context; the ad view becomes the child of the root's
                    // LinearLayout.
                    val rootView = LayoutInflater.from(activity).inflate(controller.rootLayoutId, null)
                    val rootLayoutView = rootView.findViewById<View>(R.id.ad_native_banner_root_linearLayout)
                    (rootLayoutView as LinearLayout).addView(viewGroup)
                    rootView
                } else null
            } catch (e: Throwable) {
                com.lorretec.wpslib.fc.hssf.formula.ExceptionReporter.report(e)
                controller.listener?.onError(adContext, AdError("${controller.tag}:getAdView exception ${e.message}}", 2))
                null
            }
            if (adView != null) {
                listener.onAdLoaded(activity, adView, AdInfo("PG", "NB", controller.adId))
            } else {
                listener.onError(context, AdError("${controller.tag}:getAdView return null", 2))
            }
        }
    }

    override fun onError(code: Int, message: String) {
        // The error is not passed to the listener here; it is delivered by running ErrorReporter
        // through the activity's UI thread.
        activity.runOnUiThread(ErrorReporter(controller, context, code, message))
    }
}
