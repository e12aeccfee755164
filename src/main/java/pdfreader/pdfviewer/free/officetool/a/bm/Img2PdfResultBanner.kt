/*
 * Loads and shows a native banner ad for the image-to-PDF result screen through one shared, lazily
 * created instance. showBanner checks the network, picks one of two layout styles and its loading
 * animation, then calls the base class showAd. buildAds reads the same useAdmob flag to choose the
 * matching layout, so the layout follows whichever style showBanner last set. buildAds builds the
 * ad spec list from fixed ad unit keys, with a network order list filled only when openDebug is
 * set. initListener wires the base class callbacks, and the overrides gate loading on network,
 * config and key presence.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import admodel.AdSpec
import adposition.AdPositionConfig
import adunit.AdUnitPair
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import adbase.BaseBanner
import app.ads.builder.NativeAdListBuilder
import com.lorretec.wpslib.fc.hssf.formula.b_2
import logging.DebugLog
import network.NetworkUtil
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BannerLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ads.anim.R3ScanBannerLoadingAnimation
import app.provider.ProviderFactory
import app.recentfiles.AppConfig
import app.util2.AppUtils as ShareUtils
import app.crypto.StringDecoder
import app.text.BooleanLiteral
import app.text.BraceToken
import app.util2.AppUtils

/**
 * Banner ad shown on the Image-to-PDF result screen.
 *
 * Chooses between the AdMob-style and the scan-style native banner
 * layout and loading animation.
 */

class Img2PdfResultBanner : BaseBanner() {

  /**
   * Set only by the back-ad callback in initListener; nothing here resets it, so it stays true for
   * the life of the shared instance.
   */
  var backAdShown = false
  /**
   * Set when showBanner finds no network; this class never clears it.
   */
  var loadFailed = false
  /**
   * Defaults to true, so buildAds picks the admob layout if it runs before showBanner has set the
   * style.
   */
  var useAdmob = true
  /**
   * Each style keeps its own cached animation view, created on first use and reused on later
   * calls.
   */
  var admobLoadingAnimation: R3BaseLoadingAnimation? = null
  var scanLoadingAnimation: R3BaseLoadingAnimation? = null

  fun showBanner(activity: Activity?, viewGroup: ViewGroup?) {
    getTag() + StringDecoder.decode("", "")
    ShareUtils.reportUnsupported()
    // Without network the method stops here, flags the failure and never calls showAd.
    if (!NetworkUtil.isNetworkAvailable(activity)) {
      b_2.i(
        "",
        "",
        getTag(),
      )
      loadFailed = true
      return
    }
    getTag() + StringDecoder.decode("", "")
    ShareUtils.reportUnsupported()
    // Stored in a field rather than a local because buildAds reads it to choose the layout that
    // matches this animation.
    useAdmob = (AppUtils.useAdmobBannerStyle(activity))
    if (useAdmob) {
      // With a null activity no animation is created, so on a first call showAd receives null for
      // it.
      if (admobLoadingAnimation == null && activity != null) {
        admobLoadingAnimation = R3BannerLoadingAnimation(activity)
      }
      showAd(
        activity,
        viewGroup,
        admobLoadingAnimation,
        false,
      )
    } else {
      if (scanLoadingAnimation == null && activity != null) {
        scanLoadingAnimation = R3ScanBannerLoadingAnimation(activity)
      }
      showAd(
        activity,
        viewGroup,
        scanLoadingAnimation,
        false,
      )
    }
  }

    override fun buildAds(context: Context?): ArrayList<AdSpec> {
        // A null context yields an empty spec list.
        if (context == null) return ArrayList()

        k_2.k(context, 32f)
        // The layout follows the style set by the latest showBanner call.
        val layoutId = if (useAdmob) {
            R.layout.ad_admob_native_banner
        } else {
            R.layout.ad_home_scan_native_banner
        }

        // Ad network order is only set in debug mode; otherwise it stays empty
        val networkOrder = JSONArray()
        val appConfig = AppConfig.getInstance(context)
        if (appConfig.openDebug) {
            val adConfig2 = AdConfig2.getInstance(context)
            when (adConfig2.debugOtherAdOrigin) {
                StringDecoder.decode("", "") -> networkOrder.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> networkOrder.put(StringDecoder.decode("", ""))
                StringDecoder.decode("", "") -> {
                    com.google.android.gms.internal.ads.a_2.e("", "", networkOrder, "", "", "", "")
                }
                else -> {
                    com.google.android.gms.internal.ads.a_2.e("", "", networkOrder, "", "", "", "")
                }
            }
        }

        // An empty array becomes an empty string rather than "[]", so when openDebug is off the
        // builder always gets an empty order string.
        val orderJson = if (networkOrder.length() == 0) "" else networkOrder.toString()
        StringDecoder.decode("", "") + orderJson
        ShareUtils.reportUnsupported()

        val adSpecs = NativeAdListBuilder.buildNativeCardList(
            context,
            layoutId,
            orderJson,
            AdPositionConfig(NativeAdListBuilder.img2PdfResultBannerKey, 1),
            BooleanLiteral(NativeAdListBuilder.img2PdfResultPrimaryUnit),
            BooleanLiteral(NativeAdListBuilder.img2PdfResultSecondaryUnit),
            BooleanLiteral(NativeAdListBuilder.img2PdfResultTertiaryUnit),
            null,
            null,
            null,
            BraceToken(NativeAdListBuilder.img2PdfResultExtraUnit),
            null,
            null,
            AdUnitPair(NativeAdListBuilder.pairAppId, NativeAdListBuilder.img2PdfResultPairUnit),
            ProviderFactory(NativeAdListBuilder.providerAppId, NativeAdListBuilder.img2PdfResultProviderUnit),
            null,
        )

        // Only specs with non-null options get the extra bundle value: 0 for right-to-left locales
        // and 1 for all others.
        for (spec in adSpecs) {
            spec.options?.let { options ->
                val isRtl = ShareUtils.isRtlLocale(context)
                val mediaAspect = if (isRtl) 0 else 1
                (options.b as Bundle).putInt(StringDecoder.decode("", ""), mediaAspect)
            }
        }
        return adSpecs
    }

  override fun getTag(): String = StringDecoder.decode("", "")

  override fun initListener(context: Context?) {
    // Records that the back ad appeared and tells BackOpenAdLifeCycle to suppress ads.
    onBackAdShownAction = {
      b_2.i(
        "",
        "",
        getTag(),
      )
      backAdShown = true
      BackOpenAdLifeCycle.setSuppressAd(true)
    }
    // The loaded view is shown only when the context given to initListener is an Activity; for any
    // other context nothing is shown.
    onShowAction = {
      b_2.i(
        "",
        "",
        getTag(),
      )
      this@Img2PdfResultBanner.javaClass
      if (context is Activity) {
        showAd(
          context,
          loadedView,
        )
      }
    }
    onLoadedCallback = { loaded ->
      b_2.i(
        "",
        "",
        getTag(),
      )
      this@Img2PdfResultBanner.javaClass
    }
    onAdClick = {
      this@Img2PdfResultBanner.javaClass
    }
    onBannerVisibilityCallback = { isSuccess ->
      if (isSuccess) {
        this@Img2PdfResultBanner.javaClass
      } else {
        this@Img2PdfResultBanner.javaClass
      }
    }
    // Only admob events are recorded through AppUtils.logPrefixedEvent; events from other
    // platforms are not recorded here.
    onAdEventCallback = { isAdmob, adPlatform, adContext, adInfo ->
      getTag()
      StringDecoder.decode("", "")
      ShareUtils.reportUnsupported()
      if (isAdmob) {
        AppUtils.logPrefixedEvent(
          adContext,
          StringDecoder.decode("", ""),
        )
      }
    }
  }

    override fun isNetworkAvailable(context: Context?): Boolean {
        // A null context counts as online, so only a real context can block loading on
        // connectivity.
        return if (context == null) true else NetworkUtil.isNetworkAvailable(context)
    }

  override fun isAdEnabled(context: Context?): Boolean {
    // A null context disables the ad, unlike isNetworkAvailable, which treats null as available.
    if (context == null) return false
    val appConfig = AppConfig.getInstance(context)
    // When openDebug is set, a debug toggle from AdConfig2 decides; otherwise the result depends
    // on AppUtils.isKeyPresent for a fixed key.
    return if (appConfig.openDebug) {
      val ready = AdConfig2.getInstance(context).debugImg2PdfBannerEnabled
      StringDecoder.decode("", "")
      DebugLog.mark()
      ready
    } else {
      val isReady = AppUtils.isKeyPresent(
        context,
        StringDecoder.decode("", "") + "",
      )
      StringDecoder.decode("", "")
      DebugLog.mark()
      isReady
    }
  }

    override fun isIntervalElapsed(context: Context?): Boolean {
        // Always true, so this class imposes no minimum interval between loads.
        return true
    }

  companion object {
    /**
     * One instance per process, created under a lock on first access, so every field above is
     * shared by all callers.
     */
    val instance by kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) { Img2PdfResultBanner() }
  }
}
