package ads.nativead

import aderror.AdError
import adinfo.AdInfo
import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd

/** What a native banner or card reports to its slot. */
interface NativeAdListener {
    fun onAdLoaded(activity: Activity, adView: View, info: AdInfo)
    fun onError(context: Context, error: AdError)
    fun onAdClicked(context: Context, info: AdInfo)
    fun onAdDismissed(context: Context)
    fun onAdShowed(context: Context)
}

/** What an app-open ad reports to its slot. */
interface OpenAdListener {
    fun onAdLoaded(context: Context?, adView: View?, info: AdInfo)
    fun onAdLoadFailed(context: Context?, error: AdError)
    fun onAdClicked(context: Context?, info: AdInfo)
    fun onAdClosed(context: Context?)
    fun onAdShown(context: Context?)
}

/** Pangle native ad of one unit: the loaded ad, its layouts and the slot's listener. */
class FileListManager(
    @JvmField val adId: String,
    @JvmField val tag: String,
    @JvmField val adLayoutId: Int,
    @JvmField val rootLayoutId: Int,
) {
    @JvmField
    var nativeAd: PAGNativeAd? = null

    @JvmField
    var listener: NativeAdListener? = null

    @JvmField
    val lock = Any()
}

/** Pangle banner ad of one unit. */
class BannerAdController(@JvmField val adId: String) {
    @JvmField
    var listener: NativeAdListener? = null

    @JvmField
    val lock = Any()
}

/** Pangle app-open ad of one unit. */
class PangleAdAdapter(@JvmField val adId: String, @JvmField val adName: String) {
    @JvmField
    var appOpenAd: PAGAppOpenAd? = null

    @JvmField
    var adListener: OpenAdListener? = null
}
