/*
 * Runs a single shared native ad card for the new-user guide flow on top of BaseNativeCardNotView,
 * which drives the loading; this class supplies the ad request list, the load listeners and the
 * enable checks. showGuideCard clears any loading animation from the container, picks a layout and
 * inflates the ad into it. Callers set the callback fields to be told of each event:
 * onLoadCallback when the request list is built, onFirstCallback on failure, onSecondCallback on
 * load, onBackCallback on impression, and onDestroyCallback when continue is tapped. releaseAd
 * clears the state and every callback except onLoadCallback.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import tracking.EventTracker
import tracking.CrashReporter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import adspec.AdSpec
import kotlin.LazyThreadSafetyMode
import locale.LanguageUtil
import adunits.AdUnitIds
import adconfig.AdSwitch
import app.util2.AppUtils
import app.ads.builder.NativeAdListBuilder
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.general.base.BaseNativeCardNotView
import app.recentfiles.UserConfig
import app.adconfig.AdConfig2
import androidx.appcompat.widget.k_2

/**
 * Guide 流程专用原生广告卡片管理器。
 * 基于 BaseNativeCardNotView 复用通用加载/状态通知逻辑。
 */
class NewUserGuideNativeCardNotView : BaseNativeCardNotView() {

    companion object {
        /**
         * Created once on first access under a lock, so its flags and callbacks carry over between
         * screens until releaseAd resets them.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NewUserGuideNativeCardNotView()
        }
    }

    /**
     * Reset to false when showGuideCard finds children in the container and in releaseAd.
     */
    var isLoadingShown: Boolean = false

    override fun isNetworkAllowed(context: Context?): Boolean {
        return true
    }

    /**
     * Reads both flags fresh on each call, and is true only when the guide is still active in user
     * settings and the guide banner is enabled in the ad config.
     */
    fun shouldShowCard(): Boolean {
        val ctx = R3Application.getAppContext()
        val settings = UserConfig.getInstance(ctx)
        val guideActive = settings.canShowNewUserGuide
        return guideActive && AdConfig2.getInstance(ctx).newUserGuideBannerOpen
    }

    /**
     * A null context returns an empty list without running onLoadCallback.
     */
    override fun buildAdList(context: Context?): ArrayList<AdSpec> {
        if (context == null) return ArrayList()
        onLoadCallback?.invoke()
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Media width is 62% of the screen, capped at 300dp in pixels. For example, 1080px at
        // density 3 gives 669.6 against a cap of 900, so 669.6 is used; 1600px at density 2 gives
        // 992 against 600, so 600 is used.
        val mediaWidthCandidate = (screenWidth * 0.62f)
        val dpToPx = (300f * context.resources.displayMetrics.density + 0.5).toInt()
        val mediaWidth = if (mediaWidthCandidate > dpToPx) dpToPx.toFloat() else mediaWidthCandidate
        val horizontalPadding = k_2.k(context, 40f)
        // 通过 AdPlacements 获取配置好的 Placement
        val placement = AdUnitIds.getConfigKey(context)
        val pendingItems = NativeAdListBuilder.buildDefault(context, placement, mediaWidth)
        // Each item with non-null extras gets an int written into its Bundle: 3 for right-to-left
        // locales and 2 otherwise.
        pendingItems.forEach { item ->
            item.extras?.let { request ->
                if (AppUtils.isRtlLocale(context)) {
                    (request.b as Bundle).putInt(EventTracker.decode("", ""), 3)
                } else {
                    (request.b as Bundle).putInt(EventTracker.decode("", ""), 2)
                }
            }
        }
        return pendingItems
    }

    override fun getLogTag(): String {
        return EventTracker.decode("", "")
    }

    fun showGuideCard(
            activity: Activity?,
            viewGroup: ViewGroup?,
            useFullScreen: Boolean,
            isFromLanguage: Boolean,
            showLoading: Boolean
    ) {
        try {
            // The container is made visible before inflating, so the card shows even if it was
            // hidden earlier.
            val isShowing = viewGroup?.visibility == View.VISIBLE
            if (!isShowing) {
                viewGroup?.visibility = View.VISIBLE
            }

            if (viewGroup != null && viewGroup.childCount > 0) {
                val firstChild = viewGroup.getChildAt(0)
                // Views are removed only when the first child is the loading animation; any other
                // children stay in place.
                if (firstChild is R3BaseLoadingAnimation) {
                    firstChild.stopLoading()
                    viewGroup.removeAllViews()
                }
                isLoadingShown = false
            }

            val isCurrentLang = LanguageUtil.isRussian(activity)

            // useFullScreen takes precedence over isFromLanguage, and each case has a separate
            // Russian layout.
            val adResource = when {
                useFullScreen -> {
                    if (isCurrentLang) R.layout.ad_guide_test_full_page_ru else R.layout.ad_guide_test_full_page
                }
                isFromLanguage -> {
                    if (isCurrentLang) R.layout.ad_guide_native_card_ru else R.layout.ad_guide_native_card
                }
                else -> {
                    if (isCurrentLang) R.layout.ad_lang_native_card_ru else R.layout.ad_lang_native_card
                }
            }

            // The container must be a FrameLayout; otherwise the cast throws and the catch below
            // handles it.
            val inflated = showAd(activity, viewGroup as FrameLayout, adResource)
            if (inflated) {
                // The event is logged only for the card layouts, not the full-page one.
                if (!useFullScreen) {
                    EventTracker.logEvent(activity, EventTracker.decode("", ""))
                }
                val btnAction = viewGroup?.findViewById<Button>(R.id.ad_action_button)
                btnAction?.setText(
                        com.lorretec.pdfeditor.viewer.R.string.str_continue
                )
                val continueView = viewGroup?.findViewById<LinearLayout>(R.id.continue_ll)
                // Tapping continue only runs onDestroyCallback; the ad is not released here.
                continueView?.setOnClickListener {
                    onDestroyCallback?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            getLogTag()
            e.message
            CrashReporter.log()
        }
    }

    override fun initListeners(context: Context?) {
        // isSecondaryState follows the latest outcome: false after a failure and true after a
        // load. Each listener then runs its callback and passes the failure flag to
        // sendFlutterResult.
        onAdFailed = {
            isSecondaryState = false
            onFirstCallback?.invoke()
            this.sendFlutterResult(true)
        }
        onAdLoaded = {
            isSecondaryState = true
            onSecondCallback?.invoke()
            this.sendFlutterResult(false)
        }
        onAdImpression = {
            onBackCallback?.invoke()
            BackOpenAdLifeCycle.setSkipNextStart(true)
        }
    }

    override fun isAdEnabled(context: Context?): Boolean {
        // With a null context the ad counts as enabled.
        return context?.let { AppUtils.isFlagTEnabled(it) } ?: true
    }

    override fun canShowAd(context: Context): Boolean {
        return AdSwitch.isEnabled(context)
    }

    override fun releaseAd(activity: Activity?) {
        super.releaseAd(activity)
        getLogTag() + "--------destroy"
        CrashReporter.log()

        // The callbacks are cleared so that a released card cannot run handlers from a previous
        // screen.
        onBackCallback = null
        onSecondCallback = null
        onFirstCallback = null
        onDestroyCallback = null
        isLoadingShown = false
        isSecondaryState = false
    }

    var isSecondaryState: Boolean = false
    var onFirstCallback: (() -> Unit)? = null
    var onSecondCallback: (() -> Unit)? = null
    var onDestroyCallback: (() -> Unit)? = null
    var onLoadCallback: (() -> Unit)? = null
    var onBackCallback: (() -> Unit)? = null
}
