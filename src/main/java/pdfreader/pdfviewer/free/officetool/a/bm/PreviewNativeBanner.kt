/*
 * A single shared native-ad banner for a preview screen, built on BaseBanner: initListener wires
 * the base class callbacks, and the gate checks decide whether an ad may load, with config
 * switches, a minimum interval since the last show, and network state. buildAds turns the debug ad
 * ids and the current theme into the native card list. The show methods check the network first
 * and otherwise hand off to showAd. Flags set inside the callbacks or when offline are later
 * consumed by resumeShow and retryShow, so those must be called for a deferred show to happen.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import network.NetworkUtil

import app.crypto.StringDecoder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.k_2

import app.adconfig.AdConfig2
import app.ads.builder.NativeAdListBuilder
import app.util2.AppUtils as CommonUtils
import debug.DebugLog
import app.provider.ProviderFactory
import app.recentfiles.AppConfig
import appid.AdSizeConfig
import app.text.BooleanLiteral
import app.text.BraceToken
import app.util2.AppUtils

import adbase.BaseBanner

import com.lorretec.wpslib.fc.hssf.formula.b_2

import com.google.android.gms.internal.ads.a_2

import toast.ToastUtils

import java.util.ArrayList

import analytics.Analytics

import org.json.JSONArray

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3ScanBannerLoadingAnimation

import ads.AdSpec

import position.AdPositionConfig

class PreviewNativeBanner : BaseBanner() {

    /**
     * Visibility target for onBannerVisibilityCallback; while null, visibility changes are
     * silently ignored.
     */
    var bannerView: View? = null
    /**
     * Set when a back ad is shown; resumeShow acts only while it is true and clears it.
     */
    var resumePending = false
    /**
     * Records that a dismissal happened while resumed, in place of an immediate reload.
     */
    var deferredLoad = false
    /**
     * Set when a show is attempted with no network; retryShow consumes it.
     */
    var retryPending = false
    /**
     * Incremented once per successful ad event, whatever the ad type.
     */
    var loadCount = 0

    companion object {
        val TAG: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }

        /**
         * Created once on first access under a lock, so the callbacks and the show methods all
         * read and write the flags of the same object.
         */
        val instance: PreviewNativeBanner by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PreviewNativeBanner()
        }
    }

    override fun initListener(context: Context?) {
        onDismissAction = {
            b_2.i("", "", getTag())
            if (!isResumed) {
                // A non-Activity context means the dismissal triggers no reload at all.
                if (context is Activity) loadAd(context)
            } else {
                b_2.i("", "", getTag())
                // While resumed, the reload is skipped and only this flag remembers it.
                deferredLoad = true
            }
        }

        onLoadedCallback = { passed ->
            b_2.i("", "", getTag())
            if (passed) Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
        }

        // Marks a pending resume show and tells BackOpenAdLifeCycle to suppress its ad, so the two
        // do not compete after returning.
        onBackAdShownAction = {
            b_2.i("", "", getTag())
            resumePending = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }

        onAdEventCallback = { success, _, _, adConfigData ->
            getTag()
            StringDecoder.decode("", "")
            CommonUtils.logDebug()
            if (success) {
                // Only successful events count; the analytics event below additionally requires
                // the ad type to match.
                loadCount++
                if (adConfigData?.adType == StringDecoder.decode("", "")) {
                    getTag() + StringDecoder.decode("", "")
                    CommonUtils.logDebug()
                    Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                }
            }
        }

        onBannerVisibilityCallback = { visible ->
            if (visible) {
                bannerView?.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a hidden banner takes no layout space in its
                // container.
                bannerView?.visibility = View.GONE
            }
        }
    }

    override fun getTag(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * A null context counts as enabled. Debug builds read the local AdConfig2 switch; otherwise
     * the value comes from the boolean config lookup.
     */
    override fun isAdEnabled(context: Context?): Boolean {
        if (context == null) return true
        return if (AppConfig.getInstance(context).openDebug) {
            AdConfig2.getInstance(context).previewNativeBannerEnabled.also {
                StringDecoder.decode("", "")
                DebugLog.log()
            }
        } else {
            AppUtils.getBooleanConfigValue(context, StringDecoder.decode("", "") + "").also {
                StringDecoder.decode("", "")
                DebugLog.log()
            }
        }
    }

    /**
     * A null context fails closed, so no ad. Example: with an interval of 30000 and the last show
     * 10000 ms ago, elapsed < interval, so 20000 is logged as the remaining wait and false is
     * returned.
     */
    override fun isIntervalElapsed(context: Context?): Boolean {
        if (context == null) return false
        val elapsed = System.currentTimeMillis() - lastShowTime
        val interval = AppUtils.getLongConfigValue(context)

        getTag()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        CommonUtils.logDebug()

        if (elapsed < interval) {
            getTag() + StringDecoder.decode("", "")
            CommonUtils.logDebug()
            Analytics.getInstance().logEvent(
                TAG,
                (interval - elapsed).toString())
            return false
        }
        return true
    }

    /**
     * Unlike the interval check, a null context here is treated as online.
     */
    override fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return true
        return NetworkUtil.isNetworkAvailable(context)
    }

    /**
     * A null context yields an empty list, so nothing is loaded.
     */
    override fun buildAds(context: Context?): ArrayList<AdSpec> {
        if (context == null) return ArrayList()
        k_2.k(context, 32f)
        getTag()
        StringDecoder.decode("", "")
        CommonUtils.logDebug()

        // Extra ad ids, only collected in debug mode
        val array = JSONArray()
        // Outside debug mode nothing is added, so the array stays empty.
        if (AppConfig.getInstance(context).openDebug) {
            when (AdConfig2.getInstance(context).debugOtherAdOrigin) {
                StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> a_2.e("", "", array, "", "", "", "")
                else -> a_2.e("", "", array, "", "", "", "")
            }
        }
        // An empty array gives an empty id instead of the text "[]"; otherwise the array's JSON
        // text is passed on.
        val adMobUnitId = if (array.length() == 0) "" else array.toString()
        StringDecoder.decode("", "") + adMobUnitId
        CommonUtils.logDebug()

        // Both branches use the same layout and the same argument order. Only the dark or light
        // style fields differ, while the ad tag text and button text are shared.
        return when (ToastUtils.isDarkTheme) {
            true -> NativeAdListBuilder.buildNativeCardList(
                context,
                R.layout.ad_home_scan_native_banner,
                adMobUnitId,
                AdPositionConfig(NativeAdListBuilder.adPositionDark, 1),
                BooleanLiteral(NativeAdListBuilder.titleStyleDark),
                BooleanLiteral(NativeAdListBuilder.bodyStyleDark),
                BooleanLiteral(NativeAdListBuilder.callToActionStyleDark),
                null,
                null,
                null,
                BraceToken(NativeAdListBuilder.iconStyleDark),
                null,
                null,
                AdSizeConfig(NativeAdListBuilder.adTagText, NativeAdListBuilder.adTagStyleDark),
                ProviderFactory(NativeAdListBuilder.buttonText, NativeAdListBuilder.buttonStyleDark),
                null
            )

            else -> NativeAdListBuilder.buildNativeCardList(
                context,
                R.layout.ad_home_scan_native_banner,
                adMobUnitId,
                AdPositionConfig(NativeAdListBuilder.adPositionLight, 1),
                BooleanLiteral(NativeAdListBuilder.titleStyleLight),
                BooleanLiteral(NativeAdListBuilder.bodyStyleLight),
                BooleanLiteral(NativeAdListBuilder.callToActionStyleLight),
                null,
                null,
                null,
                BraceToken(NativeAdListBuilder.iconStyleLight),
                null,
                null,
                AdSizeConfig(NativeAdListBuilder.adTagText, NativeAdListBuilder.adTagStyleLight),
                ProviderFactory(NativeAdListBuilder.buttonText, NativeAdListBuilder.buttonStyleLight),
                null
            )
        }.also { cards ->
            cards.forEach { card ->
                val extras = card.extras
                // Cards without extras are left untouched. Otherwise the same key gets 0 for a
                // right-to-left locale and 1 for any other.
                if (extras != null) {
                    if (CommonUtils.isRtlLocale(context)) (extras.b as Bundle).putInt(
                        StringDecoder.decode("", ""),
                        0
                    )
                    else (extras.b as Bundle).putInt(
                        StringDecoder.decode("", ""),
                        1
                    )
                }
            }
        }
    }

    /**
     * When offline, it returns before any ad work and arms retryPending, so retryShow can try
     * again later.
     */
    fun showBanner(activity: Activity?, container: LinearLayout?, tint: Int, darkMode: Boolean) {
        getTag() + StringDecoder.decode("", "")
        CommonUtils.logDebug()
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            b_2.i("", "", getTag())
            retryPending = true
            return
        }

        b_2.i("", "", getTag())

        // The loading animation is built once and reused on later calls. With a null activity, a
        // null animation is passed on.
        if (loadingAnimation == null && activity != null) {
            loadingAnimation = R3ScanBannerLoadingAnimation(activity)
        }
        showAd(activity, container, loadingAnimation, false)
    }

    fun resumeShow(activity: Activity?, container: LinearLayout?, tint: Int, darkMode: Boolean) {
        if (resumePending) {
            b_2.i("", "", getTag())
            // Cleared before calling showBanner, so an offline result arms retryPending instead of
            // leaving the resume pending.
            resumePending = false
            showBanner(activity, container, tint, darkMode)
        }
    }

    fun retryShow(activity: Activity?, container: LinearLayout?, tint: Int, darkMode: Boolean) {
        if (retryPending) {
            b_2.i("", "", getTag())
            // Cleared first; if the device is still offline, showBanner sets it again, so repeated
            // retries stay possible.
            retryPending = false
            showBanner(activity, container, tint, darkMode)
        }
    }

    /**
     * Same network gate as showBanner, but with no loading animation and true as the last showAd
     * argument.
     */
    fun showBannerDirect(activity: Activity?, container: LinearLayout?, tint: Int, darkMode: Boolean) {
        getTag() + StringDecoder.decode("", "")
        CommonUtils.logDebug()
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            b_2.i("", "", getTag())
            retryPending = true
            return
        }

        b_2.i("", "", getTag())
        showAd(activity, container, null, true)
    }
}
