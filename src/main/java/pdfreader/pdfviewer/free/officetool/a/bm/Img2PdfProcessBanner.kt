/*
 * Runs one shared banner slot for the image-to-PDF processing screen on top of BaseBannerAd.
 * loadBanner records the click-tracking URL and starts a load when the device is online. When
 * offline, it only sets retryPending. Three flag-driven methods re-enter loadBanner once each:
 * after a click (reloadPending), after a failed load (adReady) or after a load skipped while
 * offline (retryPending). buildAdList assembles the AdSpec waterfall from configured unit ids and
 * passes it through several order-config helpers. It then stamps a layout-direction int into each
 * spec. initListeners installs the callbacks that set these flags and log clicks.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import app.ads.builder.NativeAdListBuilder
import admodel.AdSpec
import adorder.OrderConfig
import altbanner.AltBannerNetwork
import accountbanner.AccountBannerNetwork
import app.util2.AppUtils as AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.k_2
import androidx.appcompat.widget.u_2
import appbanner.AppBannerNetwork
import app.recentfiles.AppConfig
import app.util2.AppUtils
import basead.BaseBannerAd
import bidding.BidConfig
import com.lorretec.wpslib.fc.hssf.formula.b_2
import crypto.Crypto
import app.crypto.StringDecoder
import app.log.Logger2
import mainbanner.MainBannerNetwork
import mediation.MediationHelper
import network.NetworkUtil
import org.json.JSONArray
import orderfilter.OrderMatcher
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BannerLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ui.search.ObservingActivity
import toast.ToastUtils

/**
 * A single instance is shared app-wide, so the flags below persist across activities and screens.
 */
class Img2PdfProcessBanner : BaseBannerAd() {

    companion object {
        /**
         * Synchronized lazy init guarantees one instance even if several threads touch instance
         * first.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Img2PdfProcessBanner() }

        val instance: Img2PdfProcessBanner
            get() = instanceLazy.value
    }

    // -----------------------------
    // 生命周期状态
    // -----------------------------
    @JvmField
    var reloadPending = false
    /**
     * Set true only by onLoadFailed and false by onLoaded, so it marks a failed load that
     * retryIfReady will retry.
     */
    @JvmField
    var adReady = false
    /**
     * Set when loadBanner finds no connection, and consumed by retryAfterNetwork.
     */
    @JvmField
    var retryPending = false
    /**
     * Read by onEvent when a click is reported, so it holds the URL from the latest loadBanner
     * call.
     */
    @JvmField
    var targetUrl: String? = null

    /**
     * A pending ad is discarded instead of displayed, and this call returns false, so only a later
     * call reaches super.show.
     */
    override fun show(activity: Activity, group: ViewGroup): Boolean {
        if (hasPendingAd()) {
            clearPendingAd()
            return false
        }
        return super.show(activity, group)
    }

    /**
     * Nulling loadingView makes the next loadBanner build a fresh animation for whichever activity
     * it gets.
     */
    fun release(activity: Activity) {
        b_2.i("", "", logTag())
        loadingView = null
        resetView()
        detach(activity)
    }

    // ==================================================
    // 加载入口
    // ==================================================

    fun loadBanner(activity: Activity?, layout: LinearLayout?, url: String?) {
        // Stored before the connectivity check, so a deferred load still logs clicks against this
        // URL.
        targetUrl = url
        logTag() + StringDecoder.decode("", "")
        AppUtils.debugLog()

        // Offline means no load at all; retryAfterNetwork must be called later to try again.
        if (!NetworkUtil.isConnected(activity)) {
            b_2.i("", "", logTag())
            retryPending = true
            return
        }

        b_2.i("", "", logTag())

        // The animation is built once and reused; with a null activity, startLoading receives
        // whatever loadingView already holds, possibly null.
        if (loadingView == null && activity != null) loadingView = R3BannerLoadingAnimation(activity)
        startLoading(activity, layout, loadingView, false)
    }

    /**
     * The flag is cleared before reloading, so one click yields one reload.
     */
    fun reloadIfPending(activity: Activity, layout: LinearLayout, url: String) {
        if (reloadPending) {
            b_2.i("", "", logTag())
            reloadPending = false
            loadBanner(activity, layout, url)
        }
    }

    /**
     * Clears the flag first so a failure during this retry sets it again rather than looping here.
     */
    fun retryIfReady(activity: ObservingActivity, layout: LinearLayout, url: String) {
        if (adReady) {
            b_2.i("", "", logTag())
            adReady = false
            loadBanner(activity, layout, url)
        }
    }

    /**
     * Consumes the offline marker so the banner loads once after connectivity returns.
     */
    fun retryAfterNetwork(activity: Activity, layout: LinearLayout, url: String) {
        if (retryPending) {
            b_2.i("", "", logTag())
            retryPending = false
            loadBanner(activity, layout, url)
        }
    }

    // ==================================================
    // BaseBannerAd 抽象实现
    // ==================================================

    override fun isEnabled(context: Context?): Boolean = true

    override fun logTag(): String = StringDecoder.decode("", "")

    /**
     * A null context yields an empty list and no ads.
     */
    override fun buildAdList(context: Context?): java.util.ArrayList<AdSpec> {
        if (context == null) return java.util.ArrayList()

        val originArray = JSONArray()
        if (AppConfig.getInstance(context).openDebug) {
            when (AdConfig2.getInstance(context).debugOtherAdOrigin) {
                StringDecoder.decode("", "") -> originArray.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> originArray.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> com.google.android.gms.internal.ads.a_2.e(
                    "", "", originArray, "", "", "", ""
                )
                else -> com.google.android.gms.internal.ads.a_2.e(
                    "", "", originArray, "", "", "", ""
                )
            }
        }
        // An empty array becomes "", which selects the non-debug branch further down.
        val adOriginSetting = if (originArray.length() == 0) "" else originArray.toString()
        StringDecoder.decode("", "") + adOriginSetting
        AppUtils.debugLog()

        // Fixed base order: high, medium, alt, app, account, low, each added only when its id is
        // non-empty. With only high and low ids set, the list starts as [high, low].
        val appUnitId = NativeAdListBuilder.appUnitId
        val appId = NativeAdListBuilder.appId
        val accountUnitId = NativeAdListBuilder.accountUnitId
        val accountId = NativeAdListBuilder.accountId
        val bid = BidConfig()
        val adList = ArrayList<AdSpec>()

        val highName = StringDecoder.decode("", "")
        val highId = NativeAdListBuilder.bannerIdHigh
        if (!TextUtils.isEmpty(highId)) {
            val params = u_2(highId, 7)
            adList.add(AdSpec(MainBannerNetwork.TYPE, highName, params))
        }
        val mediumName = StringDecoder.decode("", "")
        val mediumId = NativeAdListBuilder.bannerIdMedium
        if (!TextUtils.isEmpty(mediumId)) {
            val params = u_2(mediumId, 7)
            adList.add(AdSpec(MainBannerNetwork.TYPE, mediumName, params))
        }
        val altName = StringDecoder.decode("", "")
        val altId = NativeAdListBuilder.altBannerId
        if (!TextUtils.isEmpty(altId)) {
            val params = u_2(altId, 7)
            if ("" != "") {
                (params.b as Bundle).putString("common_config", "")
            }
            adList.add(AdSpec(AltBannerNetwork.TYPE, altName, params))
        }
        // The app entry needs only a unit id; the account entry below needs both the unit id and
        // the account id.
        if (!appUnitId.isNullOrEmpty()) {
            val params = u_2(appUnitId, 7)
            (params.b as Bundle).putString("app_id", appId)
            adList.add(AdSpec(AppBannerNetwork.TYPE, "", params))
        }
        if (accountUnitId.isNotEmpty() && accountId.isNotEmpty()) {
            val params = u_2(accountUnitId, 7)
            (params.b as Bundle).putString("account_id", accountId)
            adList.add(AdSpec(AccountBannerNetwork.TYPE, "", params))
        }
        val lowName = StringDecoder.decode("", "")
        val lowId = NativeAdListBuilder.bannerIdLow
        if (!TextUtils.isEmpty(lowId)) {
            val params = u_2(lowId, 7)
            adList.add(AdSpec(MainBannerNetwork.TYPE, lowName, params))
        }

        // The order config is decoded once and shared by the four helpers that follow, in this
        // order.
        val orderConfig = Crypto.decode(context, NativeAdListBuilder.configKeyA)
        StringDecoder.addConfiguredAds(context, bid, orderConfig, NativeAdListBuilder.getSettingsKey(), adList)
        OrderConfig.parseOrderConfigDefault(context, adList, orderConfig, bid)
        k_2.c(context, bid, orderConfig, appId, adList)
        MediationHelper.addAds(context, adList, orderConfig, accountId)

        // Without a debug origin, the list may be emptied by shouldHideAds before k_2.N runs. With
        // one, each origin is matched against the order config.
        if (TextUtils.isEmpty(adOriginSetting)) {
            if (ToastUtils.shouldHideAds(context)) {
                adList.clear()
            }
            k_2.N(orderConfig, adList)
        } else {
            val matched = JSONArray()
            try {
                // Malformed JSON is only printed. If nothing matched, the raw origin string is
                // passed instead.
                val origins = JSONArray(adOriginSetting)
                for (i in 0 until origins.length()) {
                    OrderMatcher.addMatching(orderConfig, origins.getString(i), matched)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            k_2.N(if (matched.length() > 0) matched.toString() else adOriginSetting, adList)
        }

        // Every spec with a config gets the int set to 0 under an RTL locale and 1 otherwise;
        // continue skips the second put.
        for (spec in adList) {
            val params = spec.config
            if (params != null) {
                if (AppUtils.isRtlLocale(context)) {
                    (params.b as Bundle).putInt(StringDecoder.decode("", ""), 0)
                    continue
                }
                (params.b as Bundle).putInt(StringDecoder.decode("", ""), 1)
            }
        }
        return adList
    }

    // ==================================================
    // 监听器注册（回调）
    // ==================================================

    override fun initListeners(context: Context) {
        // These lambdas replace any earlier ones, so calling this again rebinds them to the new
        // context.
        onStart = { }
        // Showing needs an Activity; with another Context, the load only clears adReady.
        onLoaded = {
            adReady = false
            b_2.i("", "", logTag())
            if (context is Activity) show(context, adContainer)
        }
        onLoadFailed = { b_2.i("", "", logTag()); adReady = true }
        // Arms reloadIfPending and calls BackOpenAdLifeCycle.setSuppressAd(true) on every click.
        onClicked = {
            b_2.i("", "", logTag())
            reloadPending = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }
        // Only clicked events are logged, and only when targetUrl is not null or blank.
        onEvent = { clicked, adName, ctx, adInfo ->
            logTag()
            StringDecoder.decode("", "")
            AppUtils.debugLog()
            if (clicked) {
                // Copied to a local so a concurrent loadBanner cannot change the value between the
                // check and the use.
                val url = targetUrl
                if (!url.isNullOrBlank()) {
                    // Two specific URLs map to one shared event key; any other URL is used as the
                    // key itself.
                    val finalKey = if (url == StringDecoder.decode("", "") || url == StringDecoder.decode("", "")) {
                        StringDecoder.decode("", "")
                    } else url
                    AnalyticsHelper.logPrefixedEvent(ctx, finalKey)
                }
            }
        }
        onStateChanged = { }
    }

    // ==================================================
    // 控制逻辑
    // ==================================================

    override fun isNetworkReady(context: Context?): Boolean {
        // A missing context counts as ready; otherwise connectivity decides.
        if (context == null) return true
        return NetworkUtil.isConnected(context)
    }

    override fun isAdEnabled(context: Context?): Boolean {
        // A null context disables the slot.
        if (context == null) return false
        val openDebug = AppConfig.getInstance(context).openDebug
        // Debug builds read the imgToPdfProcessBannerOpen setting; other builds check whether a
        // stored key is present.
        val enable = if (openDebug) {
            AdConfig2.getInstance(context).imgToPdfProcessBannerOpen.also {
                StringDecoder.decode("", "")
                Logger2.logEmpty()
            }
        } else {
            AnalyticsHelper.isKeyPresent(context, StringDecoder.decode("", "") + "").also {
                StringDecoder.decode("", "")
                Logger2.logEmpty()
            }
        }
        return enable
    }
}
