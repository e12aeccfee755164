/*
 * Manages a single full-screen ad shown on leaving a preview, and gives way to the Img2PdfFull
 * interstitial whenever that one can show or already has a loaded ad. showExitAd runs a chain of
 * early returns before calling show. showWithCallbacks either gives its callbacks to Img2PdfFull
 * and starts it, or sets its own impression, close and result handlers and calls the base
 * prepareShow. The wasShown flag links the two paths: a true Img2PdfFull result sets it, and that
 * ad's show callback clears it. isShowAllowed combines a version-code block list with an on/off
 * switch, and checkReady requires a network connection.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import adconfig.AdConfig
import app.ads.builder.NativeAdListBuilder
import app.text.BracketToken
import app.text.NumberLiteral
import adspec.AdSpec
import analytics.Analytics
import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.k_2
import app.layout.measure.ListenerCleanup
import com.lorretec.wpslib.fc.hssf.formula.AdRequestLog
import constants.AdConstants
import crypto.Crypto
import app.crypto.StringDecoder
import logging.DebugLog
import nativead.NativeAdSpec
import network.NetworkUtil
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.general.base.BaseFullAd
import position.AdPositionConfig
import prefs.Prefs
import app.recentfiles.AppConfig
import tracing.TraceLog

/**
 * 退出预览全屏广告
 */
class ExitPreviewFull : BaseFullAd() {

    /** 是否已通过Img2Pdf插屏展示过 */
    private var wasShown = false
    /** 结果监听 */
    var onResult: ((Boolean) -> Unit)? = null
    /** 关闭监听 */
    var onDismiss: (() -> Unit)? = null

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        /**
         * Created once on first access with synchronized initialization, so concurrent first calls
         * get the same object and wasShown and the listeners are shared process-wide.
         */
        val instance: ExitPreviewFull by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ExitPreviewFull()
        }
    }

    /**
     * 展示退出预览广告
     */
    fun showExitAd(activity: Activity) {
        // Img2Pdf插屏可展示 → 不再展示退出插屏
        if (Img2PdfFull.instance.canShow(activity)) {
            // Each early return logs the placement and leaves without showing anything.
            AdRequestLog.i("", "", getPlacement())
            return
        }
        // 已预加载Img2Pdf插屏 → 不再展示退出插屏
        if (Img2PdfFull.instance.hasLoadedAd()) {
            AdRequestLog.i("", "", getPlacement())
            return
        }
        // 已展示过插屏
        if (wasShown) {
            AdRequestLog.i("", "", getPlacement())
            return
        }
        // An already loaded exit ad also returns here, so show is reached only when all four
        // checks fail.
        if (isLoaded) {
            AdRequestLog.i("", "", getPlacement())
            return
        }

        getPlacement() + StringDecoder.decode("", "")
        DebugLog.print()
        // Reached only when Img2PdfFull cannot show and has no loaded ad, wasShown is false and
        // isLoaded is false.
        show(activity)
    }

    /**
     * 展示插屏，Img2Pdf插屏可展示时改用它
     */
    fun showWithCallbacks(activity: Activity) {
        // 是否可展示Img2Pdf插屏且不满足退出插屏条件
        if (Img2PdfFull.instance.canShow(activity) && !canShow(activity)) {
            // A true result sets wasShown, so later showExitAd calls return early; every result is
            // passed on to onResult.
            Img2PdfFull.instance.resultListener = {
                getPlacement()
                StringDecoder.decode("", "")
                DebugLog.print()
                if (it) {
                    wasShown = true
                }
                onResult?.invoke(it)
            }
            // Clears wasShown again and passes the event on to onDismiss.
            Img2PdfFull.instance.showCallback = {
                AdRequestLog.i("", "", getPlacement())
                wasShown = false
                onDismiss?.invoke()
            }
            // Both listeners are assigned before initAndShow so they are in place when Img2PdfFull
            // reports back.
            Img2PdfFull.instance.initAndShow(activity)
        } else {
            // Taken when Img2PdfFull cannot show or this ad can show itself; the handlers set here
            // match those in initListeners.
            onAdImpression = {
                AdRequestLog.i("GGkEIFdsH2Nr", "Ba6gyqUd", getPlacement())
            }
            onAdClosed = {
                AdRequestLog.i("Q2keIB9udGwtc2U=", "wocmp7ni", getPlacement())
                onDismiss?.invoke()
            }
            onShowResult = { result, _ ->
                getPlacement()
                StringDecoder.decode("", "")
                DebugLog.print()
                if (result) {
                    // A successful show stores the current time as lastExitFullShowTime and
                    // persists it with saveConfig.
                    AdConfig.getInstance(activity).lastExitFullShowTime = System.currentTimeMillis()
                    AdConfig.getInstance(activity).saveConfig(activity)
                }
                onResult?.invoke(result)
            }
            // The handlers are assigned before prepareShow so the base class sees them during the
            // show.
            super.prepareShow(activity)
        }
    }

    /**
     * 是否要初始化/加载
     */
    override fun shouldLoad(activity: Context?): Boolean {
        // Loading is requested for every context, including null.
        return true
    }

    /**
     * 全屏列表
     */
    override fun buildMenuItems(context: Context?): ArrayList<AdSpec>? {
        // A null context yields null and no list is built.
        if (context == null) return null
        // The list uses the slot id from AdConstants and config keys from NativeAdListBuilder,
        // with the position config given the value 1.
        return NativeAdListBuilder.buildAdList(
            context, AdConstants.getSlotId(context),
            AdPositionConfig(NativeAdListBuilder.configKeyP, 1),
            NumberLiteral(NativeAdListBuilder.configKeyG1),
            NumberLiteral(NativeAdListBuilder.configKeyH1),
            NumberLiteral(NativeAdListBuilder.configKeyI1),
            BracketToken(NativeAdListBuilder.configKeyY0),
            NativeAdSpec(NativeAdListBuilder.appId, NativeAdListBuilder.adFormatKey),
            ListenerCleanup(NativeAdListBuilder.accountId, NativeAdListBuilder.configKeyF0)
        )
    }

    /**
     * 广告位id
     */
    override fun getPlacement(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * 各种监听
     */
    override fun initListeners(activity: Context?) {
        // The remaining wait value is logged to analytics as a string.
        onWaitRemaining = {
            Analytics.getInstance().logEvent(StringDecoder.decode("", ""), "$it")
        }
        onAdLoaded = {
            AdRequestLog.i("", "", getPlacement())
        }
        onAdFailed = {
            AdRequestLog.i("", "", getPlacement())
        }
        onAdImpression = {
            AdRequestLog.i("GGkEIFdsH2Nr", "Ba6gyqUd", getPlacement())
        }
        // Closing also notifies onDismiss so callers can continue after the ad.
        onAdClosed = {
            AdRequestLog.i("Q2keIB9udGwtc2U=", "wocmp7ni", getPlacement())
            onDismiss?.invoke()
        }
        onShowResult = { result, _ ->
            getPlacement()
            StringDecoder.decode("", "")
            DebugLog.print()
            if (result) {
                // Same time-stamp update as in showWithCallbacks, and it is saved only on a true
                // result.
                AdConfig.getInstance(activity).lastExitFullShowTime = System.currentTimeMillis()
                AdConfig.getInstance(activity).saveConfig(activity)
            }
            onResult?.invoke(result)
        }
    }

    /**
     * 有网络时才可展示
     */
    override fun checkReady(activity: Context?): Boolean {
        // A null context counts as ready, so the network check is skipped.
        if (activity == null) {
            return true
        }
        return NetworkUtil.isOnline(activity)
    }

    /**
     * 是否可以展示
     */
    override fun isShowAllowed(activity: Context?): Boolean {
        // A null context allows showing without the block-list or switch checks.
        if (activity == null) {
            return true
        }

        // 屏蔽列表
        val blacklist = ArrayList<String>()
        // In debug mode the block list is parsed from the exitPreviewFullAdCountry JSON array; on
        // a parse error the stack trace is printed and entries added before the error remain.
        if (AppConfig.getInstance(activity).openDebug) {
            try {
                val whiteJson = AdConfig.getInstance(activity).exitPreviewFullAdCountry
                val whiteArr = JSONArray(whiteJson)
                for (i in 0 until whiteArr.length()) {
                    blacklist.add(whiteArr.getString(i))
                }
                StringDecoder.decode("", "")
                TraceLog.print()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Outside debug mode the JSON comes from Crypto.decrypt, and a blank result skips
            // parsing and leaves the list empty.
            val json = Crypto.decrypt(StringDecoder.decode("", "") + "", "")
            StringDecoder.decode("", "")
            TraceLog.print()
            if (json.isNotBlank()) {
                try {
                    val whiteArr = JSONArray(json)
                    for (i in 0 until whiteArr.length()) {
                        blacklist.add(whiteArr.getString(i))
                    }
                    StringDecoder.decode("", "")
                    whiteArr.toString()
                    TraceLog.print()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The version code is compared as a string against the list entries.
        val appVersionCode = k_2.v(activity)
        getPlacement()
        StringDecoder.decode("", "")
        DebugLog.print()
        var isAllow = true
        // For example, with a list of "120" and "121" and a version of "121", isAllow becomes
        // false; an empty list never blocks.
        if (blacklist.isNotEmpty() && blacklist.contains(appVersionCode)) {
            AdRequestLog.i("", "", getPlacement())
            isAllow = false
        }

        // 开关
        val isOpen = if (AppConfig.getInstance(activity).openDebug) {
            // apply returns the flag itself, so the logging inside does not change the value.
            AdConfig.getInstance(activity).exitPreviewFullEnabled.apply {
                StringDecoder.decode("", "")
                TraceLog.print()
            }
        } else {
            // Outside debug mode the switch is on only when the preference key is present.
            Prefs.isKeyPresent(activity, StringDecoder.decode("", "") + "").apply {
                StringDecoder.decode("", "")
                TraceLog.print()
            }
        }
        // Showing needs both the switch on and the version not blocked.
        return isOpen && isAllow
    }

}
