/*
 * A single shared native banner for the home scan screen, built from one layout and fixed config
 * keys. showBanner stops and marks the banner skipped when offline; otherwise it creates a loading
 * animation once, colours the container and passes both to showAd. buildAds returns the card list,
 * adding origin entries only in debug mode and setting a 0 or 1 flag in each card's bundle by text
 * direction. initListener wires base-class hooks that set loaded and clicked and report 1, 2 or 3
 * through callback.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.ads.builder.NativeAdListBuilder
import app.adconfig.AdConfig2
import appid.AdSizeConfig
import app.text.BooleanLiteral
import app.text.BraceToken
import adposition.AdPositionConfig
import adspec.AdSpec
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import adbase.BaseBanner
import com.lorretec.wpslib.fc.hssf.formula.b_2
import com.google.android.gms.internal.ads.a_2
import app.recentfiles.AppConfig
import app.crypto.StringDecoder
import network.NetworkUtil
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3ScanBannerLoadingAnimation
import app.provider.ProviderFactory
import reporting.AdReporter
import app.util2.AppUtils

class HomeScanNativeBanner : BaseBanner() {
    /**
     * Receives 1 when the ad is shown, 2 when it has loaded and 3 when an ad event reports
     * failure; null means nobody is notified.
     */
    var callback :((Int) -> Unit)? = null

    /**
     * Set only when showBanner finds no network; nothing here clears it again.
     */
    var skipped = false
    var clicked = false
    var loaded = false


    companion object {
        init {
            StringDecoder.decode("", "")
        }

        /**
         * Synchronized lazy init, so concurrent first calls still share one banner.
         */
        val instance: HomeScanNativeBanner by lazy( mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeScanNativeBanner()
        }
    }

    fun resetAndLoad(activity: Activity?) {
        b_2.i("", "", getTag())
        // Clearing the animation first makes the next showBanner build a new one for its activity,
        // instead of keeping one tied to an earlier activity.
        loadingAnimation = null
        destroyAd()
        loadAd(activity)
    }



    fun showBanner(activity: Activity?, frameLayout: ViewGroup?) {
        getTag() + StringDecoder.decode("", "")
        AppUtils.reportUnsupported()
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            b_2.i("", "", getTag())
            skipped = true
            return
        }
        b_2.i("", "z8QRouzd", getTag())
        // The animation is created at most once per reset, and only when an activity exists to
        // build it from.
        if (loadingAnimation == null && activity != null) {
            loadingAnimation = R3ScanBannerLoadingAnimation(activity)
        }
        if (frameLayout != null) {
            // A configured string that Color.parseColor rejects throws; the catch leaves the
            // background unchanged and still lets the ad show.
            try {
                val colorStr = AppUtils.getConfiguredString(activity)
                frameLayout.setBackgroundColor(Color.parseColor(colorStr))
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        showAd(activity, frameLayout, loadingAnimation, false)
    }


    override fun isEnabled(context: Context?): Boolean = true

    override fun isAdEnabled(context: Context?): Boolean = AppUtils.isFlagBEnabled(context)

    override fun getTag(): String {
        return StringDecoder.decode("", "")
    }


    override fun buildAds(context: Context?): ArrayList<AdSpec> {
        // With no context, no ads can be built, so an empty list is returned.
        if (context == null) return ArrayList()

        k_2.k(context, 32F)

        val extraName = NativeAdListBuilder.extraName
        val extra = JSONArray()
        // Outside debug mode extra stays empty, so extraStr is the empty string rather than "[]".
        if(AppConfig.getInstance(context).openDebug) {
            val other = AdConfig2.getInstance(context).debugOtherAdOrigin
            when(other) {
                StringDecoder.decode("", "") -> {
                    extra.put(StringDecoder.decode("", ""))
                }

                StringDecoder.decode("", "") -> {
                    extra.put(StringDecoder.decode("", ""))
                }

                StringDecoder.decode("", "") -> {
                    a_2.e("", "", extra, "", "", "", "")
                }

                else -> {
                    a_2.e("", "", extra, "", "", "", "")
                }
            }

        }

        val extraStr = if(extra.length() == 0)"" else extra.toString()
        StringDecoder.decode("", "") + extraStr
        AppUtils.reportUnsupported()
        val nativeAd2Layout = R.layout.ad_home_scan_native_banner
        val confKey = NativeAdListBuilder.configKeyF
        val nativeCardList = NativeAdListBuilder.buildNativeCardList(
            context, nativeAd2Layout, extraStr,
            AdPositionConfig(confKey, 1),
            BooleanLiteral(NativeAdListBuilder.placeholderKeyF),
            BooleanLiteral(NativeAdListBuilder.placeholderKValue),
            BooleanLiteral(NativeAdListBuilder.placeholderKeyK),
            null,
            null,
            null,
            BraceToken(NativeAdListBuilder.braceKey),
            null,
            null,
            AdSizeConfig(NativeAdListBuilder.appId, NativeAdListBuilder.nativeSlotKey),
            ProviderFactory(
                NativeAdListBuilder.accountId,
                NativeAdListBuilder.providerKey
            ),
            null
        )
        // Cards whose extras are null are skipped; for the rest the same decoded key gets 0 under
        // an RTL locale and 1 otherwise.
        for (nativeCard in nativeCardList) {
            if (nativeCard.extras != null) {
                if (AppUtils.isRtlLocale(context)) {
                    // The cast throws if extras.b is not a Bundle.
                    val adBundle = nativeCard.extras!!.b as Bundle
                    val keyF =  StringDecoder.decode("", "")
                    adBundle.putInt(keyF, 0)
                } else {
                    val adBundle = nativeCard.extras!!.b as Bundle
                    val keyF =  StringDecoder.decode("", "")
                    adBundle.putInt(keyF, 1)
                }
            }
        }
        return nativeCardList
    }


    override fun isNetworkAvailable(context: Context?): Boolean {
        // A null context counts as online.
        return if (context == null) true else NetworkUtil.isNetworkAvailable(context)
    }

    override fun initListener(context: Context?) {
        // The lambda reads the callback property when it runs, so a callback assigned after
        // initListener is still used.
        onShowAction = {
            val callback = callback
            callback?.invoke(1)
        }
        // Clearing loaded on dismiss means the banner no longer counts as loaded once the ad is
        // closed.
        onDismissAction = {
            b_2.i("", "", getTag())
            loaded = false
            val onReported: () -> Unit = {}
            AdReporter.report()
            onReported()
        }
        onLoadedCallback = { _ ->
            b_2.i("", "", getTag())
            loaded = true
            val callback = callback
            callback?.invoke(2)
        }
        // Marks the banner clicked and asks BackOpenAdLifeCycle to suppress its ad.
        onBackAdShownAction = {
            b_2.i("", "", getTag())
            clicked = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }
        onAdEventCallback = { result, _, _, _ ->
            getTag()
            StringDecoder.decode("", "")
            AppUtils.reportUnsupported()
            if (!result) {
                val callback = callback
                callback?.invoke(3)
            }
        }
        onBannerVisibilityCallback = { }
    }
}
