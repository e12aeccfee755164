/*
 * Runs a home-screen banner ad slot on top of BaseBanner, as one shared, lazily created instance.
 * show checks connectivity and then hands the container and a loading animation to showAd. The
 * overridden hooks give BaseBanner its show interval, its list of candidate native ads, its enable
 * and network checks, and its callbacks. initListener installs lambdas that flip the shared flags
 * loaded, pendingShow and backOpenShown, and that show or hide bannerView. release drops the held
 * views, destroys the current ad and at once starts loading a new one.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import adbase.BaseBanner
import app.ads.builder.NativeAdListBuilder
import app.adconfig.AdConfig2
import adspec.AdSpec
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.k_2
import app.recentfiles.AppConfig
import com.lorretec.wpslib.fc.hssf.formula.b_2
import configutil.ConfigUtils
import app.crypto.StringDecoder
import app.provider.ProviderFactory
import loading.LoadingAction
import network.NetworkUtil
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BannerLoadingAnimation
import position.AdPositionConfig
import provider.ProviderBannerSpec
import provider.ProviderNativeSpec
import app.util2.AppUtils
import app.text.BooleanLiteral
import app.text.BraceToken
import app.text.ParenToken
import app.text.StringLiteral
import trace.DebugTrace
import toast.ToastUtils

class HomeBanner : BaseBanner() {

    // region State
    var loaded: Boolean = false
    /**
     * Set by the dismiss callback when the ad closes while isResumed is true, instead of running
     * LoadingAction.
     */
    var pendingShow: Boolean = false
    /**
     * Set by the back-open callback, which also tells BackOpenAdLifeCycle to suppress its ad.
     */
    var backOpenShown: Boolean = false
    /**
     * Set when show finds no connection; nothing in show resets it on a later call that does
     * connect.
     */
    var networkUnavailable: Boolean = false
    // endregion

    // region Singleton
    companion object {
        /**
         * Exposed as a static field to Java callers; it is the event name logged when a show is
         * refused because the interval has not passed.
         */
        @JvmField
        val INTERVAL_EVENT: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }

        /**
         * Built once under a lock, so every caller shares the same HomeBanner and the same state
         * flags.
         */
        val instance: HomeBanner by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeBanner() }
    }
    // endregion

    // region Public API

    var bannerView: View? = null

    /**
     * With no connection this returns before showAd, so nothing is shown or loaded on that call.
     * Otherwise it keeps any existing loadingAnimation across calls and always passes false as the
     * last argument to showAd.
     */
    fun show(activity: Activity, container: ViewGroup) {
        getTag() + StringDecoder.decode("", "")
        AppUtils.reportUnsupported()

        if (!NetworkUtil.isConnected(activity)) {
            b_2.i("", "", getTag())
            networkUnavailable = true
            return
        }

        b_2.i("", "", getTag())
        // Reuse existing loading animation or create new one if needed
        if(loadingAnimation == null && activity != null) {
            loadingAnimation = R3BannerLoadingAnimation(activity)
        }
        
        showAd(activity, container, loadingAnimation, false)
    }

    /**
     * Returns true only when at least the configured interval has passed since lastShowTime. A
     * null context returns false, which blocks the show.
     */
    override fun isIntervalElapsed(context: Context?): Boolean {
        if (context == null) return false
        val elapsed = System.currentTimeMillis() - lastShowTime
        val interval = ConfigUtils.getLongConfigValue(context)

        getTag()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()

        return if (elapsed < interval) {
            // Interval has not elapsed
            getTag() + StringDecoder.decode("", "")
            AppUtils.reportUnsupported()
            // Logs the remaining wait in milliseconds. For example, a last show 10000 ms ago with
            // a 30000 ms interval returns false and logs "20000".
            Analytics.getInstance().logEvent(INTERVAL_EVENT, (interval - elapsed).toString())
            false
        } else {
            true
        }
    }

    /**
     * A null context yields an empty list, so there is nothing to load.
     */
    override fun buildAds(context: Context?): ArrayList<AdSpec> {
        if (context == null) return ArrayList()

        getTag()
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()

        k_2.k(context, 32f)

        // Extra ad ids, only collected in debug mode
        val array = JSONArray()
        // Extra ids are gathered only when openDebug is on. homeNativeMode is matched against
        // decoded keys to decide what goes into the JSON array.
        if (AppConfig.getInstance(context).openDebug) {
            if (AdConfig2.getInstance(context).homeNativeFlag) {
                when (AdConfig2.getInstance(context).homeNativeMode) {
                    StringDecoder.decode("", "") ->
                        com.google.android.gms.internal.ads.a_2.e("", "", array, "", "", "", "")
                    StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                    StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                    else -> com.google.android.gms.internal.ads.a_2.e("", "", array, "", "", "", "")
                }
            } else {
                when (AdConfig2.getInstance(context).homeNativeMode) {
                    StringDecoder.decode("", "") ->
                        com.google.android.gms.internal.ads.a_2.e("", "", array, "", "", "", "")
                    StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                    StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                    else -> com.google.android.gms.internal.ads.a_2.e("", "", array, "", "", "", "")
                }
            }
        }

        // An empty array gives "" rather than "[]", so builds without debug pass no extra ids at
        // all.
        val extraAdIds = if (array.length() == 0) "" else array.toString()

        StringDecoder.decode("", "") + extraAdIds
        AppUtils.reportUnsupported()

        // ToastUtils.useAltIds selects the Alt set of ids from NativeAdListBuilder. Both branches
        // use the same layout and position index 1.
        val adList = if (ToastUtils.useAltIds) {
            NativeAdListBuilder.buildNativeCardList(
                context,
                R.layout.ad_admob_native_banner,
                extraAdIds,
                AdPositionConfig(NativeAdListBuilder.positionIdAlt, 1),
                BooleanLiteral(NativeAdListBuilder.firstBooleanIdAlt),
                BooleanLiteral(NativeAdListBuilder.secondBooleanIdAlt),
                BooleanLiteral(NativeAdListBuilder.thirdBooleanIdAlt),
                StringLiteral(NativeAdListBuilder.firstStringIdAlt),
                StringLiteral(NativeAdListBuilder.secondStringIdAlt),
                StringLiteral(NativeAdListBuilder.thirdStringIdAlt),
                BraceToken(NativeAdListBuilder.braceIdAlt),
                ParenToken(NativeAdListBuilder.parenIdAlt),
                ProviderNativeSpec(NativeAdListBuilder.providerAppKey, NativeAdListBuilder.providerNativeIdAlt),
                ProviderBannerSpec(NativeAdListBuilder.providerAppKey, NativeAdListBuilder.providerBannerIdAlt),
                ProviderFactory(NativeAdListBuilder.mediationAppKey, NativeAdListBuilder.factoryIdAlt),
                i_2(NativeAdListBuilder.mediationAppKey, NativeAdListBuilder.mediationIdAlt)
            )
        } else {
            NativeAdListBuilder.buildNativeCardList(
                context,
                R.layout.ad_admob_native_banner,
                extraAdIds,
                AdPositionConfig(NativeAdListBuilder.positionId, 1),
                BooleanLiteral(NativeAdListBuilder.firstBooleanId),
                BooleanLiteral(NativeAdListBuilder.secondBooleanId),
                BooleanLiteral(NativeAdListBuilder.thirdBooleanId),
                StringLiteral(NativeAdListBuilder.firstStringId),
                StringLiteral(NativeAdListBuilder.secondStringId),
                StringLiteral(NativeAdListBuilder.thirdStringId),
                BraceToken(NativeAdListBuilder.braceId),
                ParenToken(NativeAdListBuilder.parenId),
                ProviderNativeSpec(NativeAdListBuilder.providerAppKey, NativeAdListBuilder.providerNativeId),
                ProviderBannerSpec(NativeAdListBuilder.providerAppKey, NativeAdListBuilder.providerBannerId),
                ProviderFactory(NativeAdListBuilder.mediationAppKey, NativeAdListBuilder.factoryId),
                i_2(NativeAdListBuilder.mediationAppKey, NativeAdListBuilder.mediationId)
            )
        }

        // Each card that has extras gets an int under a decoded key: 0 for a right-to-left locale
        // and 1 otherwise. Cards without extras are left as they are. The cast throws
        // ClassCastException if the value is not a Bundle.
        for (card in adList) {
            val adBuilder = card.extras
            if (adBuilder != null) {
                if (AppUtils.isRtlLocale(context)) {
                    (adBuilder.b as Bundle).putInt(StringDecoder.decode("", ""), 0)
                } else {
                    (adBuilder.b as Bundle).putInt(StringDecoder.decode("", ""), 1)
                }
            }
        }
        return adList
    }

    // endregion

    override fun getTag(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Must run before ads are shown, because every callback the base class fires is assigned here.
     */
    override fun initListener(context: Context?) {
        // Dismiss
        onDismissAction = {
            b_2.i("", "", getTag())
            loaded = false
            if (!isResumed) {
                // When the screen is not resumed, LoadingAction runs at once, followed by an empty
                // callback. When it is resumed, the work is deferred by setting pendingShow.
                val callback: () -> Unit = {}
                LoadingAction.run()
                callback()
            } else {
                b_2.i("", "", getTag())

                pendingShow = true
            }
        }

        // Loaded
        onLoadedCallback = { viewHolder ->
            b_2.i("", "", getTag())
            loaded = true
            if (viewHolder) {
                // This event is logged only when the loaded callback's Boolean argument is true.
                Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
            }
        }

        // Suppressing the back-open ad here keeps the two ad paths from both showing after this
        // one appears.
        onBackAdShownAction = {
            b_2.i("", "", getTag())
            backOpenShown = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }

        // Ad event
        onAdEventCallback = { viewHolder, source, context, adInfo ->
            getTag()
            StringDecoder.decode("", "")
            AppUtils.reportUnsupported()

            if (viewHolder) {
                // Logged for every ad event whose first argument is true.
                Analytics.getInstance().logEvent(StringDecoder.decode("", ""))

                // A second event is logged only when the ad's label matches the decoded value. A
                // null adInfo gives a null label and does not match.
                if (adInfo?.label == StringDecoder.decode("", "")) {
                    getTag() + StringDecoder.decode("", "")
                    AppUtils.reportUnsupported()
                    Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
                }
            }
        }

        // Visibility
        onBannerVisibilityCallback = { visible ->
            if (visible) {
                // Visibility changes go through the nullable bannerView, so they do nothing once
                // release has cleared it.
                bannerView?.visibility = View.VISIBLE
            } else {
                bannerView?.visibility = View.GONE
            }
        }
    }

    /**
     * A null context counts as connected, so no Context is needed to pass this check.
     */
    override fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return true
        return NetworkUtil.isConnected(context)
    }

    /**
     * A null context counts as enabled. In debug mode the homeBannerEnabled setting decides;
     * otherwise the check is whether a config key is present.
     */
    override fun isAdEnabled(context: Context?): Boolean {
        return if (context == null) {
            true
        } else if (AppConfig.getInstance(context).openDebug) {
            AdConfig2.getInstance(context).homeBannerEnabled.also {
                StringDecoder.decode("", "")
                DebugTrace.mark()
            }
        } else {
            ConfigUtils.isKeyPresent(context, StringDecoder.decode("", "") + "").also {
                StringDecoder.decode("", "")
                DebugTrace.mark()
            }
        }
    }

    /**
     * Drops the held views, so the activity that owns them is not kept alive by this shared
     * instance.
     */
    fun release(activity: Activity) {
        b_2.i("", "", getTag())
        loadingAnimation = null
        bannerView = null
        // The current ad is destroyed before loadAd, so the next show uses a freshly loaded ad
        // rather than the old one.
        destroyAd()
        loadAd(activity)
    }
}
