/*
 * Runs one shared home-screen top banner: it builds the native ad specs, decides whether ads are
 * enabled, and shows the banner with a loading animation chosen by theme. BaseBanner's load and
 * show flow fires the callbacks that initListener installs, and those callbacks update the shared
 * flags adLoaded, backAdShown and showPending. darkMode is the shared theme choice: buildAds reads
 * it and caches it, and showBanner resets it before each show so that the layout and the animation
 * agree.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import adbase.BaseBanner
import app.ads.builder.NativeAdListBuilder
import app.adconfig.AdConfig2
import adposition.AdPositionConfig
import adspec.AdSpec
import app.text.BooleanLiteral
import app.text.BraceToken
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import com.lorretec.wpslib.fc.hssf.formula.b_2
import com.google.android.gms.internal.ads.a_2
import app.util2.AppUtils as CommonUtils
import app.recentfiles.AppConfig
import app.provider.ProviderFactory
import toast.ToastUtils
import logging.LogHelper
import network.NetworkUtil
import appid.AdSizeConfig
import app.crypto.StringDecoder
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BannerLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ads.anim.R3HomeTopBannerBigLoadingAnimation

class HomeTopBanner : BaseBanner() {

    var darkMode: Boolean? = null

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        /**
         * The SYNCHRONIZED lazy holder builds only one instance, even when getInstance is called
         * from several threads at the same time.
         */
        private val instance: Lazy<HomeTopBanner> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeTopBanner() }

        fun getInstance(): HomeTopBanner {
            return instance.value
        }
    }

    override fun getTag(): String {
        return StringDecoder.decode("", "")
    }


    /**
     * Each lambda captures the context passed here, so any later reload triggered by a dismissal
     * uses this same context.
     */
    override fun initListener(context: Context?) {
        onShowAction = { onAdReady?.invoke() }
        // A dismissal clears adLoaded. If the host is not resumed, the banner reloads at once.
        // Otherwise it only sets showPending so that the work can be done later.
        onDismissAction = {
            b_2.i("", "", getTag()) // load fail
            adLoaded = false
            if (!isResumed) {
                // If the context is not an Activity, no reload happens and adLoaded stays false.
                if (context is Activity) {
                    loadAd(context)
                }
            } else {
                b_2.i("", "", getTag()) // try later
                showPending = true
            }
        }

        onLoadedCallback = {

            b_2.i("", "", getTag()) // load success
            adLoaded = true
            if (it) {
                // The analytics event is logged only when the callback's Boolean argument is true.
                Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
            }
        }

        // When a back ad is shown, this records it and turns on suppression in
        // BackOpenAdLifeCycle.
        onBackAdShownAction = {
            b_2.i("", "", getTag())
            backAdShown = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }

        onAdEventCallback = { it, _, _, adInfo ->
            getTag()
            StringDecoder.decode("", "")
            CommonUtils.debugLog()
            if (it) {
                // Logging here needs two things: the event flag must be true and the ad's type
                // must equal the decoded string.
                if (adInfo?.adType == StringDecoder.decode("", "")) {
                    getTag() + StringDecoder.decode("", "")
                    CommonUtils.debugLog()
                    Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                }
            }
        }

        onBannerVisibilityCallback = { }
    }

    override fun buildAds(
        context: Context?,
    ): ArrayList<AdSpec> {
        // A null context gives an empty spec list, so there is nothing to load.
        if (context == null) {
            return ArrayList()
        }
        k_2.k(
            context,
            32f
        )
        // Only the first build after a reset reads ToastUtils.isDarkTheme and stores it. Later
        // builds reuse the cached value. For example, a dark theme picks the stroke layout.
        val isDark = darkMode ?: ToastUtils.isDarkTheme
            .also { darkMode = it }
        val layoutId: Int = if (isDark) {
            R.layout.ad_home_top_native_banner_stroke
        } else {
            R.layout.ad_home_top_native_banner_a
        }
        val array = JSONArray()
        // The origin override array is filled only in debug config. Otherwise it stays empty.
        if (AppConfig.getInstance(context).openDebug) {
            when (AdConfig2.getInstance(context).debugOtherAdOrigin) {
                StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> a_2.e("", "", array, "", "", "", "")
                else -> a_2.e("", "", array, "", "", "", "")
            }
        }
        // An empty array becomes "". A filled one becomes JSON text, for example a one-element
        // array string.
        val result = if (array.length() == 0) "" else array.toString()
        StringDecoder.decode("", "") + result
        CommonUtils.debugLog()
        val configKeyFirst = AdPositionConfig(NativeAdListBuilder.positionKey, 1)
        val list = NativeAdListBuilder.buildNativeCardList(
            context,
            layoutId,
            result,
            configKeyFirst,
            BooleanLiteral(NativeAdListBuilder.primaryUnitKey),
            BooleanLiteral(NativeAdListBuilder.secondaryUnitKey),
            BooleanLiteral(NativeAdListBuilder.tertiaryUnitKey),
            null,
            null,
            null,
            BraceToken(NativeAdListBuilder.fallbackUnitKey),
            null,
            null,
            AdSizeConfig(
                NativeAdListBuilder.preferenceKey,
                NativeAdListBuilder.preferenceDefault
            ),
            ProviderFactory(
                NativeAdListBuilder.factoryKey,
                NativeAdListBuilder.factoryDefault
            ),
            null
        )
        // Every spec that has options gets an int in its options Bundle: 0 under a right-to-left
        // locale and 1 otherwise.
        list.forEach {
            val options = it.options
            if (options != null) {
                if (CommonUtils.isRtlLocale(context)) {
                    (options.b as Bundle).putInt(StringDecoder.decode("", ""), 0)
                } else {
                    (options.b as Bundle).putInt(StringDecoder.decode("", ""), 1)
                }
            }
        }
        return list
    }

    /**
     * This always returns true. The real gating is in isAdEnabled.
     */
    override fun isEnabled(context: Context?): Boolean {
        return true
    }


    override fun isAdEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Debug builds read the flag from AdConfig2. Otherwise the flag comes from a stored string
        // through CommonUtils.isStringFlagSet.
        return if (AppConfig.getInstance(context).openDebug) {
            val enabled = AdConfig2.getInstance(context).homeTopBannerEnabled
            StringDecoder.decode("", "")
            LogHelper.logEmpty()
            enabled
        } else {
            val enabled = CommonUtils.isStringFlagSet(
                context,
                StringDecoder.decode("", "") + "",
                StringDecoder.decode("", "")
            )
            StringDecoder.decode("", "")
            LogHelper.logEmpty()
            enabled
        }
    }

    /**
     * A null context counts as connected here, unlike isAdEnabled, which returns false for null.
     */
    override fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) {
            return true
        }
        return NetworkUtil.isConnected(context)
    }

    var adLoaded: Boolean = false
    var backAdShown: Boolean = false
    var loadPending: Boolean = false
    var showPending: Boolean = false

    /**
     * Clearing bigLoadingAnimation means the next light-theme show builds a new one. destroyAd
     * runs before loadAd, so the old ad is gone before the new load starts.
     */
    fun reload(activity: Activity) {
        b_2.i("", "", getTag())
        bigLoadingAnimation = null
        destroyAd()
        loadAd(activity)
    }

    var onAdReady: (() -> Unit)? = null
    var smallLoadingAnimation: R3BaseLoadingAnimation? = null
    var bigLoadingAnimation: R3BaseLoadingAnimation? = null

    fun showBanner(activity: Activity, container: ViewGroup) {
        getTag() + StringDecoder.decode("", "")
        CommonUtils.debugLog()
        // When offline, loadPending is set and the method returns without showing anything.
        if (!NetworkUtil.isConnected(activity)) {
            b_2.i("", "", getTag()) // can't load
            loadPending = true
            return
        }
        b_2.i("", "", getTag()) // show
        // The cached theme is cleared and then read again, so a theme change since the last build
        // reaches the layout choice and the animation choice.
        darkMode = null
        val isDark = ToastUtils.isDarkTheme
        darkMode = isDark
        // A dark theme uses the small banner animation and a light theme uses the big one. Each is
        // created once and reused until it is cleared.
        if (isDark) {
            if (smallLoadingAnimation == null) {
                if (activity != null) {
                    smallLoadingAnimation = R3BannerLoadingAnimation(activity)
                }
            }
            showAd(activity, container, smallLoadingAnimation, false)
        } else {
            if (bigLoadingAnimation == null) {
                if (activity != null) {
                    bigLoadingAnimation = R3HomeTopBannerBigLoadingAnimation(activity)
                }
            }
            showAd(activity, container, bigLoadingAnimation, false)
        }
    }
}
