/*
 * Loads and shows the native banner ad for the new user guide screen through one shared, lazily
 * created instance. showBanner first puts its own loading animation into the container. It then
 * calls the base class showAd only when the network is available; when offline, the animation
 * stays in place. buildAds supplies one fixed layout and the guide's ad unit keys. initListener's
 * show callback stops the animation and records a screen view only once the loaded view is
 * actually shown.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import admodel.AdSpec
import adposition.AdPositionConfig
import adunit.AdUnitPair
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import adbase.BaseBanner
import app.ads.builder.NativeAdListBuilder
import com.lorretec.wpslib.fc.hssf.formula.b_2
import network.NetworkUtil
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BannerLoadingAnimation
import app.provider.ProviderFactory
import app.recentfiles.AppConfig
import app.util2.AppUtils as ShareUtils
import app.crypto.StringDecoder
import app.text.BooleanLiteral
import app.text.BraceToken
import app.util2.AppUtils

/**
 * Banner ad for the new user guide screen.
 *
 * Shows its own loading animation while the ad loads.
 */

class NewUserGuideBanner : BaseBanner() {

  /**
   * Created once, then moved between containers on later calls.
   */
  var loadingView: R3BannerLoadingAnimation? = null
  /**
   * Becomes true after a load callback and false again once the show callback runs.
   */
  var guideShown = false

  fun showBanner(activity: Activity?, viewGroup: ViewGroup?) {
    b_2.i(
      "",
      "",
      getTag(),
    )
    // bannerShowing is inherited and is reset at the start of each attempt.
    bannerShowing = false

    // With a null activity no loading view is created or attached, though the network check and ad
    // request below still run.
    activity?.let { act ->
      if (loadingView == null) {
        loadingView = R3BannerLoadingAnimation(act)
      }
      viewGroup?.setVisibility(View.VISIBLE)
      // The container is cleared so that only the loading view remains until the ad arrives.
      viewGroup?.removeAllViews()
      // An Android view can have only one parent, so the reused loading view is detached from any
      // earlier container before addView, which would otherwise throw.
      if (loadingView?.parent != null) {
        (loadingView?.parent as? ViewGroup)?.removeView(loadingView)
      }
      viewGroup?.addView(loadingView)
      loadingView?.let { it.playLoading() }
    }

    // When offline, no ad is requested and the animation keeps playing.
    if (!NetworkUtil.isNetworkAvailable(activity)) {
      b_2.i(
        "",
        "",
        getTag(),
      )
    } else {
      b_2.i(
        "",
        "",
        getTag(),
      )
      // No animation is passed because this class has already placed its own loading view in the
      // container.
      showAd(
        activity,
        viewGroup,
        null,
        false,
      )
    }
  }

    override fun buildAds(context: Context?): ArrayList<AdSpec> {
        if (context == null) return ArrayList()

        k_2.k(context, 32f)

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

        // When openDebug is off the array stays empty, so the builder gets an empty string.
        val orderJson = if (networkOrder.length() == 0) "" else networkOrder.toString()
        StringDecoder.decode("", "") + orderJson
        ShareUtils.reportUnsupported()

        val adSpecs = NativeAdListBuilder.buildNativeCardList(
            context,
            R.layout.ad_admob_new_user_guide_native_banner,
            orderJson,
            AdPositionConfig(NativeAdListBuilder.newUserGuideBannerKey, 1),
            BooleanLiteral(NativeAdListBuilder.newUserGuidePrimaryUnit),
            BooleanLiteral(NativeAdListBuilder.newUserGuideSecondaryUnit),
            BooleanLiteral(NativeAdListBuilder.newUserGuideTertiaryUnit),
            null,
            null,
            null,
            BraceToken(NativeAdListBuilder.newUserGuideExtraUnit),
            null,
            null,
            AdUnitPair(NativeAdListBuilder.pairAppId, NativeAdListBuilder.newUserGuidePairUnit),
            ProviderFactory(NativeAdListBuilder.providerAppId, NativeAdListBuilder.newUserGuideProviderUnit),
            null,
        )

        // Each spec with non-null options gets a bundle value of 3 for right-to-left locales and 2
        // for all others.
        for (spec in adSpecs) {
            spec.options?.let { options ->
                val isRtl = ShareUtils.isRtlLocale(context)
                val mediaAspect = if (isRtl) 3 else 2
                (options.b as Bundle).putInt(StringDecoder.decode("", ""), mediaAspect)
            }
        }
        return adSpecs
    }

    override fun getTag(): String = StringDecoder.decode("", "")

  override fun initListener(context: Context?) {
    onLoadedCallback = { loaded ->
      b_2.i(
        "",
        "",
        getTag(),
      )
      guideShown = true
    }
    onBackAdShownAction = {
      b_2.i(
        "",
        "",
        getTag(),
      )
      this@NewUserGuideBanner.javaClass
      BackOpenAdLifeCycle.setSuppressAd(true)
    }
    onShowAction = {
      b_2.i(
        "",
        "",
        getTag(),
      )
      guideShown = false
      if (context is Activity) {
        val banner = this
        // Here showAd reports whether the loaded view was shown; the animation is stopped and a
        // screen view logged only on success, so a failed show leaves the animation running.
        val shown = banner.showAd(
          context,
          banner.loadedView,
        )
        if (shown) {
          loadingView?.let { it.stopLoading() }
          AppUtils.logScreenView(context, StringDecoder.decode("", ""))
        }
      }
    }
    onBannerVisibilityCallback = { isSuccess ->
      if (isSuccess) {
        this@NewUserGuideBanner.javaClass
      } else {
        this@NewUserGuideBanner.javaClass
      }
    }
    // No event is recorded here for any platform.
    onAdEventCallback = { isAdmob, adPlatform, adContext, adInfo ->
      getTag()
      StringDecoder.decode("", "")
      ShareUtils.reportUnsupported()
    }
  }

    override fun isNetworkAvailable(context: Context?): Boolean {
        // A null context counts as online.
        return if (context == null) true else NetworkUtil.isNetworkAvailable(context)
    }

    override fun isIntervalElapsed(context: Context?): Boolean {
        // Always true, so no interval limits loading.
        return true
    }

    override fun isAdEnabled(context: Context?): Boolean {
        // Enablement rests entirely on AppUtils.isNewUserGuideBannerEnabled, with no openDebug
        // branch here.
        return AppUtils.isNewUserGuideBannerEnabled(context)
    }

  companion object {
    /**
     * A single shared instance, created under a lock on first access, so loadingView and
     * guideShown are shared by all callers.
     */
    val instance by kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) { NewUserGuideBanner() }
  }
}
