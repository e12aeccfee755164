/*
 * Manages one shared preview banner ad shown inside a LinearLayout. A show request first records
 * adType and autoLoad, then either hands the container to the inherited showAd or, when offline,
 * only sets pendingRetry so that retryPendingShow can replay it later. The back-show callback sets
 * pendingBackShow in the same way for retryPendingBackShow. The overrides isAdEnabled,
 * isNetworkAvailable, isIntervalElapsed and buildAds supply the gates and the native ad list that
 * BaseBanner works with. initListener installs the callbacks that react to dismissal, loading, ad
 * events and visibility, and they read the flags and fields set by the show methods.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.util2.AppUtils
import appid.AppIdSpec
import network.NetworkUtil
import app.crypto.StringDecoder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.k_2
import androidx.core.content.ContextCompat
import app.ads.builder.NativeAdListBuilder
import app.adconfig.AdConfig2
import app.text.BooleanLiteral
import app.text.ParenToken
import app.text.StringLiteral
import com.lorretec.wpslib.fc.hssf.formula.b_2
import app.share.TraceNumber
import app.log.DebugState
import li.TrackerA
import li.TrackerB
import m3.Analytics
import adbase.BaseBanner
import constants.AdConstants
import app.constants.StringConstants
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BannerLoadingAnimation
import adspec.AdSpec
import app.recentfiles.AppConfig
import adposition.AdPositionConfig

/**
 * The mutable flags below are read and reset by several methods, so every caller that goes through
 * getInstance shares one set of them.
 */
class PreviewBanner : BaseBanner() {
    /** Set by the back-show callback; consumed by [retryPendingBackShow] */
    var pendingBackShow: Boolean = false

    /** Set when a show request was skipped for lack of network */
    var pendingRetry: Boolean = false

    /** Incremented on every ad event reported as successful */
    var clickCount: Int = 0

    /** Reference to the ad view for visibility control */
    var adView: View? = null

    /** Set when the retry callback fired while an ad was showing */
    var suspended: Boolean = false

    /** Whether this is an auto-load instance */
    var autoLoad: Boolean = true

    /** The ad type identifier */
    var adType: Int = -1

    /**
     * Show preview banner in a container with loading animation.
     *
     * @param activity The host activity
     * @param container The container to display the banner in
     * @param adType The ad type identifier
     * @param isAutoLoad Whether this is the auto-load instance
     */
    fun showBanner(activity: Activity?, container: LinearLayout, adType: Int, isAutoLoad: Boolean) {
        // These are stored before the network check, so the event and dismiss callbacks use the
        // values from the latest request even when that request is deferred.
        this.adType = adType
        this.autoLoad = isAutoLoad
        getTag() + StringDecoder.decode("", "")
        TraceNumber.getNextTraceNum()
        // When offline, nothing is shown; the request survives only as pendingRetry, and
        // retryPendingShow later shows with whatever arguments its own caller passes.
        if (!NetworkUtil.isConnected(activity)) {
            b_2.i("", "", getTag())
            this.pendingRetry = true
            return
        }
        b_2.i("", "", getTag())
        // The animation is created on the first call that has a non-null activity and reused
        // afterwards; if the activity is null and none exists yet, showAd receives null.
        if (loadingAnimation == null && activity != null) {
            loadingAnimation = R3BannerLoadingAnimation(activity)
        }
        // This path passes the shared animation and false, while showBannerWithoutAnimation passes
        // null and true.
        showAd(activity, container, loadingAnimation, false)
    }

    /**
     * Re-show the banner if a back-show is pending.
     */
    fun retryPendingBackShow(
        activity: Activity?,
        container: LinearLayout,
        adType: Int,
        isAutoLoad: Boolean,
    ) {
        // The flag is cleared before showBanner runs, so repeated calls do nothing until the
        // back-show callback sets it again; if showBanner then finds no network, it sets
        // pendingRetry instead.
        if (this.pendingBackShow) {
            b_2.i("", "", getTag())
            this.pendingBackShow = false
            showBanner(activity, container, adType, isAutoLoad)
        }
    }

    /**
     * Retry a pending show request.
     */
    fun retryPendingShow(
        activity: Activity?,
        container: LinearLayout,
        adType: Int,
        isAutoLoad: Boolean,
    ) {
        // Clearing first matters: if showBanner is still offline it sets pendingRetry again, so
        // the request stays pending for the next call.
        if (this.pendingRetry) {
            b_2.i("", "", getTag())
            this.pendingRetry = false
            showBanner(activity, container, adType, isAutoLoad)
        }
    }

    /**
     * Show banner without loading animation.
     */
    fun showBannerWithoutAnimation(
        activity: Activity?,
        container: LinearLayout,
        adType: Int,
        isAutoLoad: Boolean,
    ) {
        // Same storing and network gate as showBanner, including setting pendingRetry when
        // offline.
        this.adType = adType
        this.autoLoad = isAutoLoad
        getTag() + StringDecoder.decode("", "")
        TraceNumber.getNextTraceNum()
        if (!NetworkUtil.isConnected(activity)) {
            b_2.i("", "", getTag())
            this.pendingRetry = true
            return
        }
        b_2.i("", "", getTag())
        // Unlike showBanner, no loading animation is created or passed here.
        showAd(activity, container, null, true)
    }

    /**
     * Check if it's time to show the preview banner.
     * Must wait for the configured interval before showing.
     */
    override fun isIntervalElapsed(context: Context?): Boolean {
        // A null context counts as not elapsed, so the banner is held back.
        if (context == null) return false
        val timeSinceLastShow =
            System.currentTimeMillis() - lastShowTime
        // The interval is compared with a difference of currentTimeMillis values, so it is treated
        // as milliseconds.
        val interval = AppUtils.getLongConfigValue(context)

        getTag()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        TraceNumber.getNextTraceNum()
        // Example: last show 10,000 ms ago and an interval of 30,000 gives the event value "20000"
        // and a result of false; at 30,000 ms or more the method returns true.
        if (timeSinceLastShow < interval) {
            getTag() + StringDecoder.decode("", "")
            TraceNumber.getNextTraceNum()
            Analytics.getInstance().sendEvent(EVENT_NAME, (interval - timeSinceLastShow).toString())
            return false
        }
        return true
    }

    /**
     * Build the ad list for the preview banner.
     */
    override fun buildAds(context: Context?): ArrayList<AdSpec> {
        // A null context yields an empty list, so there is nothing to show.
        if (context == null) return ArrayList<AdSpec>()
        k_2.k(context, 32f)
        AdConstants
        val adConfig = JSONArray()
        // Only in debug mode can adConfig gain entries chosen by debugOtherAdOrigin; otherwise it
        // stays empty and adConfigStr becomes "".
        if (AppConfig.getInstance(context).openDebug) {
            if (AdConfig2.getInstance(context).previewShowNativeBanner) {
                val debugOrigin = AdConfig2.getInstance(context).debugOtherAdOrigin
                if (debugOrigin != null) {
                    // The match uses hashCode first and then equals, as a Kotlin string when does,
                    // so a string whose hash collides but whose text differs takes the fallback
                    // call of that case, the same call used for unknown values.
                    when (debugOrigin.hashCode()) {
                        -1183962098 -> if (debugOrigin.equals(StringDecoder.decode("", ""))) {
                            adConfig.put(StringDecoder.decode("", ""))
                        } else {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        }

                        -995541405 -> if (debugOrigin.equals(StringDecoder.decode("", ""))) {
                            adConfig.put(StringDecoder.decode("", ""))
                        } else {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        }

                        1457864202 -> if (debugOrigin.equals(StringDecoder.decode("", ""))) {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        } else {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        }

                        else -> com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                    }
                } else {
                    com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                }
            } else {
                // Performs the same origin selection as the previewShowNativeBanner branch above.
                val debugOrigin = AdConfig2.getInstance(context).debugOtherAdOrigin
                if (debugOrigin != null) {
                    when (debugOrigin.hashCode()) {
                        -1183962098 -> if (debugOrigin.equals(StringDecoder.decode("", ""))) {
                            adConfig.put(StringDecoder.decode("", ""))
                        } else {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        }

                        -995541405 -> if (debugOrigin.equals(StringDecoder.decode("", ""))) {
                            adConfig.put(StringDecoder.decode("", ""))
                        } else {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        }

                        1457864202 -> if (debugOrigin.equals(StringDecoder.decode("", ""))) {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        } else {
                            com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                        }

                        else -> com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                    }
                } else {
                    com.google.android.gms.internal.ads.a_2.e("", "", adConfig, "", "", "", "")
                }
            }
        }
        // An empty array becomes "", while a single put entry becomes one-element JSON array text
        // such as ["x"].
        val adConfigStr = if (adConfig.length() == 0) "" else adConfig.toString()
        StringDecoder.decode("", "") + adConfigStr
        TraceNumber.getNextTraceNum()
        // The list is built from the native banner layout and an AdPositionConfig with the value
        // 1; the remaining arguments come from NativeAdListBuilder keys.
        return NativeAdListBuilder.buildNativeCardList(
            context,
            R.layout.ad_admob_native_banner,
            adConfigStr,
            AdPositionConfig(NativeAdListBuilder.configKeyI, 1),
            BooleanLiteral(NativeAdListBuilder.configKeyL1),
            BooleanLiteral(NativeAdListBuilder.configKeyM1),
            BooleanLiteral(NativeAdListBuilder.configKeyN1),
            StringLiteral(NativeAdListBuilder.configKeyI1),
            StringLiteral(NativeAdListBuilder.configKeyJ1),
            StringLiteral(NativeAdListBuilder.configKeyK1),
            null,
            ParenToken(NativeAdListBuilder.configKeyU0),
            AppIdSpec(NativeAdListBuilder.appId, NativeAdListBuilder.adSizeFallbackKey),
            null,
            null,
            i_2(NativeAdListBuilder.accountId, NativeAdListBuilder.configKeyB0)
        ).also {
            // Each ad whose extras are non-null gets an int written into its bundle, 0 under a
            // right-to-left locale and 1 otherwise; ads without extras are left as they are.
            for (ad in it) {
                val adParams = ad.extras
                if (adParams != null) {
                    if (AppUtils.isRtlLocale(context)) {
                        (adParams.b as Bundle).putInt(StringDecoder.decode("", ""), 0)
                    } else {
                        (adParams.b as Bundle).putInt(StringDecoder.decode("", ""), 1)
                    }
                }
            }
        }
    }

    /**
     * This tag accompanies the log calls and event names throughout the class.
     */
    override fun getTag(): String = StringDecoder.decode("", "")

    /**
     * Initialize preview banner-specific listeners.
     */
    override fun initListener(context: Context?) {
        // onDismissAction
        onDismissAction = {
            b_2.i("", "", getTag())
            if (!isResumed) {
                // This runs only when not resumed: the auto-load instance notifies TrackerA and
                // any other instance notifies TrackerB.
                if (this.autoLoad) {
                    val callback: () -> Unit = {}
                    TrackerA.notifyRetry()
                    callback()
                } else {
                    val callback: () -> Unit = {}
                    TrackerB.notifyRetry()
                    callback()
                }
            } else {
                // While resumed, no tracker is notified; suspended records that the dismissal
                // arrived during that time.
                b_2.i("", "", getTag())
                this.suspended = true
            }
        }

        // onAdLoadState
        onLoadedCallback = { isLoaded ->
            b_2.i("", "", getTag())
            if (isLoaded) {
                // Only a successful load sends an event; a failed load is only logged.
                Analytics.getInstance().sendEvent(StringDecoder.decode("", ""))
            }
        }

        // onBackShowAction
        onBackAdShownAction = {
            b_2.i("", "", getTag())
            this.pendingBackShow = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }

        // onAdEvent
        onAdEventCallback = { event, adType, context, listener ->
            getTag()
            StringDecoder.decode("", "")
            TraceNumber.getNextTraceNum()
            if (event) {
                // The name is a shared prefix plus a suffix chosen by adType 0 to 4; any other
                // value, including the default -1, leaves only the prefix.
                val adTypeName = StringBuilder(StringDecoder.decode("", ""))
                when (this.adType) {
                    3 -> adTypeName.append(StringDecoder.decode("", ""))
                    0 -> adTypeName.append(StringDecoder.decode("", ""))
                    2 -> adTypeName.append(StringDecoder.decode("", ""))
                    1 -> adTypeName.append(StringDecoder.decode("", ""))
                    4 -> adTypeName.append(StringDecoder.decode("", ""))
                }
                AppUtils.logEventWithParam(context, StringDecoder.decode("", ""), adTypeName.toString())
                // clickCount increases on every successful event, whatever the listener label.
                this.clickCount++
                if (listener?.label == StringDecoder.decode("", "")) {
                    // For the matching label, the light background is applied only when both
                    // context and container are non-null.
                    if (context != null && this.container != null) {
                        this.container!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_100_EFF2F7
                            )
                        )
                    }
                    getTag() + StringDecoder.decode("", "")
                    TraceNumber.getNextTraceNum()
                    Analytics.getInstance().sendEvent(StringDecoder.decode("", ""))
                } else {
                    // Other labels, or a null listener, get a background color of 0, which Android
                    // treats as fully transparent.
                    this.container?.setBackgroundColor(0)
                }
            }
        }

        // onVisibilityChanged
        onBannerVisibilityCallback = { visible ->
            if (visible) {
                // If adView is null, the callback changes nothing in either direction.
                if (this.adView != null) {
                    this.adView!!.visibility = View.VISIBLE
                }
            } else {
                if (this.adView != null) {
                    // GONE, rather than INVISIBLE, also frees the space the ad took in the layout.
                    this.adView!!.visibility = View.GONE
                }
            }
        }
    }

    override fun isNetworkAvailable(context: Context?): Boolean {
        // A null context is reported as connected, the opposite of isIntervalElapsed, which
        // refuses when the context is null.
        if (context == null) return true
        return NetworkUtil.isConnected(context)
    }

    override fun isAdEnabled(context: Context?): Boolean {
        // A null context counts as enabled. In debug mode the previewBannerEnabled setting
        // decides; otherwise the result is whether AppUtils.isKeyPresent finds the key.
        if (context == null) return true
        if (AppConfig.getInstance(context).openDebug) {
            val result = AdConfig2.getInstance(context).previewBannerEnabled
            StringDecoder.decode("", "")
            DebugState.check()
            return result
        }
        StringConstants
        val result = AppUtils.isKeyPresent(context, StringDecoder.decode("", "") + "")
        StringDecoder.decode("", "")
        DebugState.check()
        return result
    }

    companion object {
        /**
         * This is the event name that isIntervalElapsed sends along with the remaining wait time.
         */
        @JvmField
        val EVENT_NAME: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }

        private val lazyHolder =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreviewBanner() }

        /**
         * The SYNCHRONIZED lazy ensures that concurrent first calls still create only one
         * instance, and every later call returns that same object.
         */
        fun getInstance(): PreviewBanner = lazyHolder.value
    }
}
