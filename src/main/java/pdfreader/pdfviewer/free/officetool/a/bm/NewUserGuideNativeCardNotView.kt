package pdfreader.pdfviewer.free.officetool.a.bm

import tracking.EventTracker
import tracking.CrashReporter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import admodel.NativeAdItem
import kotlin.LazyThreadSafetyMode
import locale.LanguageUtil
import adconfig.AdPlacements
import adconfig.AdSwitch
import adstate.AdManager
import nativead.NativeAdLoader
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.a.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.general.base.BaseNativeCardNotView
import settings.AppSettings
import appconfig.AppConfig
import viewutil.ViewUtil

/**
 * Guide 流程专用原生广告卡片管理器。
 * 基于 BaseNativeCardNotView 复用通用加载/状态通知逻辑。
 */
class NewUserGuideNativeCardNotView : BaseNativeCardNotView() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NewUserGuideNativeCardNotView()
        }
    }

    var isLoadingShown: Boolean = false

    override fun isCardEnabled(context: Context): Boolean {
        return true
    }

    override fun shouldShowCard(): Boolean {
        val ctx = R3Application.getAppContext()
        val settings = AppSettings.getInstance(ctx)
        val guideActive = settings.guideActive
        return guideActive && AppConfig.getInstance(ctx).guideEnabled
    }

    override fun buildAdItems(context: Context?): ArrayList<NativeAdItem> {
        if (context == null) return ArrayList()
        onLoadCallback?.invoke()
        val screenWidth = context.resources.displayMetrics.widthPixels
        val mediaWidthCandidate = (screenWidth * 0.62f)
        val dpToPx = (300f * context.resources.displayMetrics.density + 0.5).toInt()
        val mediaWidth = if (mediaWidthCandidate > dpToPx) dpToPx.toFloat() else mediaWidthCandidate
        val horizontalPadding = ViewUtil.dp(context, 40f)
        // 通过 AdPlacements 获取配置好的 Placement
        val placement = AdPlacements.getPlacement(context)
        val pendingItems = NativeAdLoader.loadAds(context, placement, horizontalPadding, mediaWidth)
        pendingItems.forEach { item ->
            item.request?.let { request ->
                if (ViewUtil.isLargeScreen(context)) {
                    (request.extras as Bundle).putInt(EventTracker.decode("", ""), 3)
                } else {
                    (request.extras as Bundle).putInt(EventTracker.decode("", ""), 2)
                }
            }
        }
        return pendingItems
    }

    override fun getTag(): String {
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
            val isShowing = viewGroup?.visibility == View.VISIBLE
            if (!isShowing) {
                viewGroup?.visibility = View.VISIBLE
            }

            if (viewGroup != null && viewGroup.childCount > 0) {
                val firstChild = viewGroup.getChildAt(0)
                if (firstChild is R3BaseLoadingAnimation) {
                    firstChild.stopAnimation()
                    viewGroup.removeAllViews()
                }
                isLoadingShown = false
            }

            val isCurrentLang = LanguageUtil.isRussian(activity)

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

            val inflated = inflateAdView(activity, viewGroup, adResource)
            if (inflated) {
                if (!useFullScreen) {
                    EventTracker.logEvent(activity, EventTracker.decode("", ""))
                }
                val btnAction = viewGroup?.findViewById<Button>(R.id.ad_action_button)
                btnAction?.setText(
                        com.lorretec.pdfeditor.viewer.R.string.str_continue
                )
                val continueView = viewGroup?.findViewById<LinearLayout>(R.id.continue_ll)
                continueView?.setOnClickListener {
                    onDestroyCallback?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            getTag()
            e.message
            CrashReporter.log()
        }
    }

    override fun initListeners(context: Context) {
        onAdFailed = {
            isSecondaryState = false
            onFirstCallback?.invoke()
            this.notifyLoadResult(true)
        }
        onAdLoaded = {
            isSecondaryState = true
            onSecondCallback?.invoke()
            this.notifyLoadResult(false)
        }
        onAdClicked = {
            onBackCallback?.invoke()
            BackOpenAdLifeCycle.setSkipNext(true)
        }
    }

    override fun isAdEnabled(context: Context?): Boolean {
        return context?.let { AdManager.canShowAd(it) } ?: true
    }

    override fun isPreloadReady(context: Context): Boolean {
        return AdSwitch.isEnabled(context)
    }

    override fun onRelease(activity: Activity) {
        super.onRelease(activity)
        getTag() + "--------destroy"
        CrashReporter.log()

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
