/*
 * Runs a three-page swipeable onboarding guide with indicator dots, a Next/Done button, animated
 * page titles and one of two ad styles: a banner or a native card. onCreate runs two signature
 * checks, decides whether ads are on and which style is used, may show a full-screen splash ad,
 * and starts the first ad load. initPages builds the pages and registers a page-change callback
 * that logs one event per page, moves the dots, retries a flagged ad reload and animates text on
 * forward swipes. onResume handles page 0 on first show, and onDestroy or a matching onEvent
 * releases the ad singletons.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.k_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.filebrowser.BaseActivity
// import app.callbacks.ActionRunnable (joins when app/callbacks/ActionRunnable.kt leaves build-excludes)
import app.click.OnClickDelegate
import com.lorretec.wpslib.fc.hssf.formula.b_2
import app.recentfiles.UserConfig
import app.crypto.StringDecoder
import events.Analytics
import events.EventListener
import integrity.SignatureVerifier2
import java.util.Arrays
import listener.ClickListener
import locale.LocaleUtils
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.a.bm.NewUserGuideBanner
import pdfreader.pdfviewer.free.officetool.a.bm.NewUserGuideCard
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFullUtils
import app.locale.WindowFlagHelper as WindowUtils
import signature.SignatureVerifier
import toast.ToastUtils
import app.util2.AppUtils

/**
 * Registers with Analytics as an EventListener in onCreate and unregisters in onDestroy, so
 * onEvent can only close the screen while it is alive.
 */
class R3NewUserGuideActivity : BaseActivity(), EventListener {

    /**
     * Holds the three guide pages; its current item drives the indicator dots and the Next/Done
     * label.
     */
    private var guideViewPager: ViewPager2? = null
    /**
     * Filled by initPages in page order, so adapter position 0, 1 and 2 map to page1View,
     * page2View and page3View.
     */
    private val pages = ArrayList<View>()
    private var indicatorDot1: ImageView? = null
    private var indicatorDot2: ImageView? = null
    private var indicatorDot3: ImageView? = null
    /**
     * Only one of the two Next buttons is visible: nextLayout2 in banner mode, nextLayout1
     * otherwise.
     */
    private var nextLayout1: LinearLayout? = null
    private var nextLayout2: LinearLayout? = null
    private var nextText1: TextView? = null
    private var nextText2: TextView? = null
    private var adContainer: LinearLayout? = null
    private var bottomHolder: View? = null
    private var indicatorLayout: LinearLayout? = null
    private var adShadow: View? = null

    private var page1View: View? = null
    private var page2View: View? = null
    private var page3View: View? = null

    private var bgImage1: ImageView? = null
    private var bgImage2: ImageView? = null
    private var bgImage3: ImageView? = null

    private var title1: AppCompatTextView? = null
    private var title2: AppCompatTextView? = null
    private var title3: AppCompatTextView? = null

    private var subtitle1: AppCompatTextView? = null
    private var subtitle2: AppCompatTextView? = null
    private var subtitle3: AppCompatTextView? = null

    /**
     * Last selected page, compared in the page-change callback to tell a forward swipe (animate)
     * from a backward one.
     */
    private var lastPosition = DEFAULT_POSITION
    /**
     * True when the rounded width value is under 667; picks the smaller page layout, smaller Next
     * text and width-based title sizes.
     */
    private var isShortScreen = false

    /**
     * Set in onCreate from two config checks; when false, showAd does nothing and no ad is loaded.
     */
    private var adsEnabled = true
    /**
     * Lets onResume log and animate page 0 only on the first resume.
     */
    private var firstResume = true
    /**
     * Built lazily and reused for every page, so the title and subtitle effects are created once
     * per activity.
     */
    private var titleAnimation: AnimationSet? = null
    private var subtitleAnimation: AnimationSet? = null

    /**
     * Once-only flags for page events; pageZeroTracked is shared by onResume and the page callback
     * so page 0 is logged a single time.
     */
    private var pageZeroTracked = false
    private var pageOneTracked = false
    private var pageTwoTracked = false
    private var pageOneAltTracked = false
    private var pageTwoAltTracked = false
    /**
     * Starts true and is cleared in onCreate before super.onCreate, so initPages reads the final
     * value when it picks layouts and images.
     */
    private var useBannerAd = true

    private var showSplashAd = false
    /**
     * Set when this is the first guide show; it routes page events to logErrorEvent instead of
     * logEventWithParam.
     */
    private var reportPending = false

    override fun initViews() {
        // Binds the activity-level views; the per-page title and image views are bound later in
        // initPages from each inflated page.
        guideViewPager = findViewById(R.id.guide_vp)
        indicatorDot1 = findViewById(R.id.iv_indicator1)
        indicatorDot2 = findViewById(R.id.iv_indicator2)
        indicatorDot3 = findViewById(R.id.iv_indicator3)
        nextLayout1 = findViewById(R.id.ll_next1)
        nextLayout2 = findViewById(R.id.ll_next2)
        nextText1 = findViewById(R.id.tv_next1)
        nextText2 = findViewById(R.id.tv_next2)
        adContainer = findViewById(R.id.ad_container)
        adShadow = findViewById(R.id.adShadow)
        bottomHolder = findViewById(R.id.bottomHolder)
        indicatorLayout = findViewById(R.id.lyIndicator)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_r3_new_user_guide
    }

    override fun initPages() {
        // Divides the k_2.W() value by display density and adds 0.5 before truncating, which
        // rounds to nearest; e.g. 1334 at density 2.0 gives 667, which is not short.
        isShortScreen = (k_2.W() / resources.displayMetrics.density + 0.5f).toInt() < 667

        // Banner mode shows the bottom holder and nextLayout2 and uses the full-size page layout
        // with full-size images.
        if (useBannerAd) {
            bottomHolder?.visibility = View.VISIBLE
            adShadow?.visibility = View.GONE
            nextLayout1?.visibility = View.GONE
            nextLayout2?.visibility = View.VISIBLE

            // Add bottom margin to the indicator layout for banner mode
            val params = indicatorLayout?.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                // Adds a dp_10 bottom margin to the indicator row only when its params are
                // ConstraintLayout params.
                params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
            }
            indicatorLayout?.layoutParams = params

            page1View = layoutInflater.inflate(R.layout.item_new_user_guide, null)
            page2View = layoutInflater.inflate(R.layout.item_new_user_guide, null)
            page3View = layoutInflater.inflate(R.layout.item_new_user_guide, null)
        } else {
            // Card mode shows the ad shadow only when ads are enabled and hides the banner holder.
            if (adsEnabled) {
                adShadow?.visibility = View.VISIBLE
            }
            bottomHolder?.visibility = View.GONE
            nextLayout1?.visibility = View.VISIBLE
            nextLayout2?.visibility = View.GONE

            // Short screens get item_new_user_guide_small1 and sp_14 Next text; other screens get
            // item_new_user_guide_small.
            if (isShortScreen) {
                nextText1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
                page1View = layoutInflater.inflate(R.layout.item_new_user_guide_small1, null)
                page2View = layoutInflater.inflate(R.layout.item_new_user_guide_small1, null)
                page3View = layoutInflater.inflate(R.layout.item_new_user_guide_small1, null)
            } else {
                page1View = layoutInflater.inflate(R.layout.item_new_user_guide_small, null)
                page2View = layoutInflater.inflate(R.layout.item_new_user_guide_small, null)
                page3View = layoutInflater.inflate(R.layout.item_new_user_guide_small, null)
            }
        }

        // Each page block adds its view to pages before binding, keeping list order equal to page
        // number, then caches that page's title and subtitle for showPage.
        page1View?.let { view ->
            pages.add(view)
            bgImage1 = view.findViewById(R.id.iv_background)
            title1 = view.findViewById(R.id.title_tv)
            subtitle1 = view.findViewById(R.id.subtitle_tv)
            bgImage1?.setImageResource(if (useBannerAd) R.drawable.img_guide1 else R.drawable.img_guide1_small)
            title1?.text = getString(R.string.guide_title1)
            subtitle1?.text = getString(R.string.guide_desc1)
            if (isShortScreen) {
                // Title size is overridden only on short screens, picked by getTitleTextSize from
                // the same rounded width.
                title1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize().toFloat())
            }
        }

        page2View?.let { view ->
            pages.add(view)
            bgImage2 = view.findViewById(R.id.iv_background)
            title2 = view.findViewById(R.id.title_tv)
            subtitle2 = view.findViewById(R.id.subtitle_tv)
            bgImage2?.setImageResource(if (useBannerAd) R.drawable.img_guide2 else R.drawable.img_guide2_small)
            title2?.text = getString(R.string.guide_title2)
            subtitle2?.text = getString(R.string.guide_desc2)
            if (isShortScreen) {
                title2?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize().toFloat())
            }
        }

        page3View?.let { view ->
            pages.add(view)
            bgImage3 = view.findViewById(R.id.iv_background)
            title3 = view.findViewById(R.id.title_tv)
            subtitle3 = view.findViewById(R.id.subtitle_tv)
            bgImage3?.setImageResource(if (useBannerAd) R.drawable.img_guide3 else R.drawable.img_guide3_small)
            title3?.text = getString(R.string.guide_title3)
            subtitle3?.text = getString(R.string.guide_desc3)
            if (isShortScreen) {
                title3?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize().toFloat())
            }
        }

        guideViewPager?.let { vp ->
            vp.adapter = GuideAdapter(pages)
            // Sets position 0 before registering the callback; since lastPosition also starts at
            // 0, page 0 is never animated here, so onResume does it.
            vp.setCurrentItem(DEFAULT_POSITION)
            vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Each case logs its own page once; pages 1 and 2 also log a second once-only
                    // event with a page index one lower, tracked by the Alt flags.
                    when (position) {
                        0 -> {
                            if (!pageZeroTracked) {
                                // reportPending picks the logging path: true sends the event
                                // through logErrorEvent, false through logEventWithParam.
                                if (reportPending) logPageEvent(0, StringDecoder.decode("", ""), false)
                                else logPageEvent(0, StringDecoder.decode("", ""), true)
                                pageZeroTracked = true
                            }
                        }
                        1 -> {
                            if (!pageOneTracked) {
                                if (reportPending) logPageEvent(1, StringDecoder.decode("", ""), false)
                                else logPageEvent(1, StringDecoder.decode("", ""), true)
                                pageOneTracked = true
                            }
                            if (!pageOneAltTracked) {
                                if (reportPending) logPageEvent(0, StringDecoder.decode("", ""), false)
                                else logPageEvent(0, StringDecoder.decode("", ""), true)
                                pageOneAltTracked = true
                            }
                        }
                        2 -> {
                            if (!pageTwoTracked) {
                                if (reportPending) logPageEvent(2, StringDecoder.decode("", ""), false)
                                else logPageEvent(2, StringDecoder.decode("", ""), true)
                                pageTwoTracked = true
                            }
                            if (!pageTwoAltTracked) {
                                if (reportPending) logPageEvent(1, StringDecoder.decode("", ""), false)
                                else logPageEvent(1, StringDecoder.decode("", ""), true)
                                pageTwoAltTracked = true
                            }
                        }
                    }

                    // Runs on every selection: the dots follow the page, and showAd retries the ad
                    // only if its holder flagged a reload.
                    updateIndicators(position)
                    showAd()

                    // Only forward moves reveal and animate the new page; e.g. going from 0 to 1
                    // animates page 2's texts (index 1), going back from 2 to 1 does not.
                    if (position > lastPosition) {
                        showPage(position)
                    } else if (position < lastPosition) {
                        // joins with app/callbacks/ActionRunnable.kt (kind 21):
                        // vp.postDelayed(ActionRunnable(this@R3NewUserGuideActivity, 21), 100)
                    }
                    lastPosition = position

                    // The last page, index 2, labels both Next buttons as Done; every other page
                    // shows Next.
                    if (position == 2) {
                        nextText1?.text = getString(R.string.done)
                        nextText2?.text = getString(R.string.done)
                    } else {
                        nextText1?.text = getString(R.string.next)
                        nextText2?.text = getString(R.string.next)
                    }
                }
            })
        }

        // Both buttons share one action: nextLayout2 forwards its click to nextLayout1, so
        // ClickListener(this, 4) handles both.
        nextLayout1?.setOnClickListener(ClickListener(this, 4))

        nextLayout2?.setOnClickListener(OnClickDelegate {
            nextLayout1?.performClick()
        })
    }

    /**
     * Called from onDestroy and onEvent; it tears down whichever ad style useBannerAd selected.
     */
    private fun releaseAds() {
        if (useBannerAd) {
            val banner = NewUserGuideBanner.instance
            b_2.i("", "", banner.logTag())
            // The banner's load callback is cleared before the load is cancelled and the banner
            // destroyed, so a late result cannot reach this activity.
            banner.loadCallback = null
            banner.cancelLoad()
            banner.destroy(this)
        } else {
            val card = NewUserGuideCard.getInstance()
            // Detaches the card's ad view from its parent, destroys both the shown and the pending
            // native ad, then clears every cached view so the singleton card holds none of this
            // activity's views.
            val group = card.adView?.parent as? ViewGroup
            group?.removeAllViews()
            b_2.i("", "", card.logTag())
            card.nativeAd?.let {
                it.destroy(this)
                card.nativeAd = null
            }
            card.pendingNativeAd?.let {
                it.destroy(this)
                card.pendingNativeAd = null
            }
            card.adView = null
            card.titleView = null
            card.descView = null
            card.iconView = null
            card.actionView = null
            b_2.i("", "", card.logTag())
            card.loadCallback = null
        }
    }

    /**
     * Maps the rounded width value to a title size in 30-unit steps; e.g. 560 falls in the
     * under-577 step and gets sp_20. The shown callers use it only when isShortScreen is true.
     */
    private fun getTitleTextSize(): Int {
        val widthDp = (k_2.W() / resources.displayMetrics.density + 0.5f).toInt()
        return when {
            widthDp < 547 -> resources.getDimensionPixelSize(R.dimen.sp_18)
            widthDp < 577 -> resources.getDimensionPixelSize(R.dimen.sp_20)
            widthDp < 607 -> resources.getDimensionPixelSize(R.dimen.sp_22)
            widthDp < 637 -> resources.getDimensionPixelSize(R.dimen.sp_24)
            widthDp < 667 -> resources.getDimensionPixelSize(R.dimen.sp_26)
            else -> resources.getDimensionPixelSize(R.dimen.sp_28)
        }
    }

    // Reloads the ad only when the ad holder has flagged that a reload is needed
    private fun showAd() {
        // With ads disabled no reload is tried; otherwise the active ad style is reloaded only
        // when its needReload flag is set.
        if (!adsEnabled) return

        if (useBannerAd) {
            val banner = NewUserGuideBanner.instance
            val layout = adContainer
            if (banner.needReload) {
                b_2.i("", "", banner.logTag())
                // The flag is cleared before the ad is shown again, so later calls from page
                // changes or onRestart do not reload it twice.
                banner.needReload = false
                banner.showBanner(this, layout)
            }
        } else {
            val card = NewUserGuideCard.getInstance()
            val layout = adContainer
            val shortScreen = isShortScreen
            if (card.needReload) {
                b_2.i("", "", card.logTag())
                card.needReload = false
                // The card load is passed isShortScreen so it can match the smaller guide layout.
                card.loadGuide(this, layout, shortScreen)
            }
        }
    }

    /**
     * Builds an event name from the ad-style prefix and the page suffix, with action in front, and
     * sends it through one of two AppUtils calls.
     */
    private fun logPageEvent(page: Int, action: String, isFirstEvent: Boolean) {
        val curConfig = UserConfig.getInstance(this)
        // Nothing is logged when the user config reports canShowNewUserGuide as false.
        if (!curConfig.canShowNewUserGuide) {
            return
        }

        val namePrefix = if (useBannerAd) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        val pageSuffix = when (page) {
            0 -> StringDecoder.decode("", "")
            1 -> StringDecoder.decode("", "")
            2 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }

        // Page -1 drops the suffix; for page 1 the result is action, underscore, prefix,
        // underscore, page-1 suffix.
        var baseEvent = namePrefix + if (page != -1) "_$pageSuffix" else ""
        // Both branches build the same name; isFirstEvent only picks logEventWithParam with an
        // extra key or logErrorEvent.
        if (isFirstEvent) {
            baseEvent = action + "_" + baseEvent
            AppUtils.logEventWithParam(this, StringDecoder.decode("", ""), baseEvent)
        } else {
            baseEvent = action + "_" + baseEvent
            AppUtils.logErrorEvent(this, baseEvent)
        }
    }

    /**
     * The selected dot gets the highlight shape and dp_14 width, the others the gray shape and
     * dp_6 width; a position outside 0 to 2 turns all three gray.
     */
    private fun updateIndicators(pos: Int) {
        indicatorDot1?.let {
            it.setImageResource(
                if (pos == 0) R.drawable.shape_guide_dot_highlight else R.drawable.shape_guide_dot_gray
            )
            val params = it.layoutParams
            params?.width = resources.getDimensionPixelSize(if (pos == 0) R.dimen.dp_14 else R.dimen.dp_6)
            // Reassigning layoutParams makes the new width take effect on the next layout pass.
            it.layoutParams = params
        }

        indicatorDot2?.let {
            it.setImageResource(
                if (pos == 1) R.drawable.shape_guide_dot_highlight else R.drawable.shape_guide_dot_gray
            )
            val params = it.layoutParams
            params?.width = resources.getDimensionPixelSize(if (pos == 1) R.dimen.dp_14 else R.dimen.dp_6)
            it.layoutParams = params
        }

        indicatorDot3?.let {
            it.setImageResource(
                if (pos == 2) R.drawable.shape_guide_dot_highlight else R.drawable.shape_guide_dot_gray
            )
            val params = it.layoutParams
            params?.width = resources.getDimensionPixelSize(if (pos == 2) R.dimen.dp_14 else R.dimen.dp_6)
            it.layoutParams = params
        }
    }

    private fun animateTitle(view: AppCompatTextView?) {
        if (titleAnimation == null) {
            // Title slides in from dp_60 to its place while fading from half to full opacity over
            // 350 ms; the offset is negated for right-to-left locales so it enters from the other
            // side.
            var startX = resources.getDimensionPixelSize(R.dimen.dp_60).toFloat()
            if (LocaleUtils.isRtlLocale(this)) {
                startX = -startX
            }

            val alpha = AlphaAnimation(0.5f, 1f)
            val translate = TranslateAnimation(startX, 0f, 0f, 0f)

            // AnimationSet(true) makes alpha and translate share one interpolator and one
            // duration.
            titleAnimation = AnimationSet(true).apply {
                duration = 350
                addAnimation(alpha)
                addAnimation(translate)
            }
        }
        // The one cached set is restarted on whichever page title is passed; a null view is
        // skipped.
        view?.startAnimation(titleAnimation)
    }

    private fun animateSubtitle(view: AppCompatTextView?) {
        if (subtitleAnimation == null) {
            // Subtitle uses a longer dp_75 slide and a 50 ms start offset, so it trails the title.
            var startX = resources.getDimensionPixelSize(R.dimen.dp_75).toFloat()
            if (LocaleUtils.isRtlLocale(this)) {
                startX = -startX
            }

            val alpha = AlphaAnimation(0.5f, 1f)
            val translate = TranslateAnimation(startX, 0f, 0f, 0f)

            subtitleAnimation = AnimationSet(true).apply {
                duration = 350
                addAnimation(alpha)
                addAnimation(translate)
                startOffset = 50
            }
        }
        view?.startAnimation(subtitleAnimation)
    }

    /**
     * Makes the page's title and subtitle visible and plays both animations; any index other than
     * 0, 1 or 2 does nothing.
     */
    private fun showPage(currentPage: Int) {
        when (currentPage) {
            0 -> {
                title1?.visibility = View.VISIBLE
                subtitle1?.visibility = View.VISIBLE
                animateTitle(title1)
                animateSubtitle(subtitle1)
            }
            1 -> {
                title2?.visibility = View.VISIBLE
                subtitle2?.visibility = View.VISIBLE
                animateTitle(title2)
                animateSubtitle(subtitle2)
            }
            2 -> {
                title3?.visibility = View.VISIBLE
                subtitle3?.visibility = View.VISIBLE
                animateTitle(title3)
                animateSubtitle(subtitle3)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before super.onCreate so it applies before the base class builds the
        // content.
        WindowUtils.setup(window)

        // Integrity checks: compare part of the app signature with the expected value
        try {
            // Takes characters 1026 to 1056 of the first signature; a signature too short for that
            // range throws and lands in the catch, which calls fail.
            val signature = SignatureVerifier.getSignature(this).substring(1026, 1057)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond it compares a prefix of random length byte by byte, otherwise
            // the whole arrays with Arrays.equals.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // Passing checkEnd sets result to 134217728, which is 0x8000000; any mismatch
                    // sets 16 instead.
                    if (index > checkEnd) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // XOR with 0x8000000 is zero only when the loop got past checkEnd with no
                // mismatch, so only that outcome avoids fail.
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        try {
            // Same check as above, using the second verifier and characters 1508 to 1538.
            val signature = SignatureVerifier2.getSignature(this).substring(1508, 1539)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = SignatureVerifier2.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > checkEnd) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier2.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier2.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier2.fail()
        }

        Analytics.getInstance().register(this)

        val adConfig = AppUtils.isFlagTEnabled(this)
        // Ads stay on only when the flag-T config is set and ToastUtils does not report the user
        // as ad-free.
        adsEnabled = adConfig && !ToastUtils.isAdFree(this)

        val proEnabled = AppUtils.isFlagEEnabled(this)
        // Banner mode is kept only in multi-window mode where the window is at least as wide as
        // the real display; e.g. a normal full-screen phone with ads on switches to the native
        // card.
        if (!proEnabled && adsEnabled) {
            // isInMultiWindowMode exists from API 24 (N), so older devices count as not split.
            val isSplitScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode
            val isSplitScreenForSquare = if (isSplitScreen) {
                val windowWidth = k_2.Y(this)
                val realSize = DisplayMetrics()
                windowManager.defaultDisplay.getRealMetrics(realSize)
                windowWidth >= realSize.widthPixels
            } else {
                false
            }
            if (!isSplitScreen || !isSplitScreenForSquare) {
                useBannerAd = false
            }
        }

        // adsEnabled and useBannerAd are final before this call, so whatever the base class
        // triggers during it reads them.
        super.onCreate(savedInstanceState)

        showSplashAd = intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        // A restored instance created within 500 ms after ToastUtils.lastTime closes itself and
        // any live ad activity; e.g. lastTime 1000 and now 1300 closes, now 1600 continues.
        if (savedInstanceState != null) {
            if (System.currentTimeMillis() > ToastUtils.lastTime &&
                System.currentTimeMillis() - ToastUtils.lastTime < 500
            ) {
                val adActivityInstance = R3GlobalLifecycleCallbacks.adActivity
                if (adActivityInstance != null && !adActivityInstance.isDestroyed) {
                    adActivityInstance.finish()
                }
                val saveName = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger2.log(saveName)
                // Returning here skips the splash ad, the ad load and the first-show bookkeeping
                // below.
                finish()
                return
            }
        } else {
            // Fresh launches that carry the intent flag set up the full-screen splash ad: a result
            // callback that logs when shown, no dismiss callback, and one of two listener sets
            // chosen by showSplashAd.
            if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
                StringDecoder.decode("", "")
                Logger2.logEmpty()
                SplashFullUtils.instance.onResult = { show, event, failReason ->
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                    if (show) {
                        AppUtils.logToggleEvent(this, showSplashAd)
                    }
                }

                SplashFullUtils.instance.onDismissed = null

                if (showSplashAd) {
                    SplashFullUtils.instance.bindThirdFullShowListeners()
                } else {
                    SplashFullUtils.instance.bindFullShowListeners()
                }

                // The full-screen ad is shown only when one is ready; otherwise the listeners stay
                // bound until onDestroy clears them.
                if (SplashFullUtils.isAnyReady(this)) {
                    SplashFullUtils.instance.show(this)
                }
            }
        }

        // Starts the first ad load in the container; later reloads go through showAd and the
        // needReload flags.
        if (adsEnabled) {
            if (useBannerAd) {
                NewUserGuideBanner.instance.showBanner(this, adContainer)
            } else {
                NewUserGuideCard.getInstance().loadGuide(this, adContainer, isShortScreen)
            }
        }

        val isFirstShow = UserConfig.getInstance(this).firstShowNewUserGuide
        // The first-show flag is consumed and saved at once, so only this first launch sets
        // reportPending.
        if (isFirstShow) {
            reportPending = true
            UserConfig.getInstance(this).firstShowNewUserGuide = false
            UserConfig.getInstance(this).saveConfig(this)
        }
    }

    override fun onDestroy() {
        // Animations are cancelled and dropped, splash listeners cleared and ads released, so none
        // of the singletons keep calling into or holding this activity.
        super.onDestroy()
        titleAnimation?.cancel()
        titleAnimation = null
        subtitleAnimation?.cancel()
        subtitleAnimation = null
        SplashFullUtils.instance.clearListeners()
        releaseAds()
        Analytics.getInstance().unregister(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from another screen retries an ad the holder has flagged for reload.
        showAd()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the guide stays full-screen with hidden navigation and dark
        // status bar icons.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        )

        // Page 0 is logged and animated here because the page callback never animates position 0;
        // pageZeroTracked stops a second page-0 event.
        if (firstResume) {
            if (!pageZeroTracked) {
                if (reportPending) logPageEvent(0, StringDecoder.decode("", ""), false)
                else logPageEvent(0, StringDecoder.decode("", ""), true)
                pageZeroTracked = true
            }
            showPage(0)
            firstResume = false
        }

        // Falls back to page 0 if the pager is missing, so the dots still show a selection.
        val currentPos = guideViewPager?.getCurrentItem() ?: DEFAULT_POSITION
        updateIndicators(currentPos)
    }

    override fun onEvent(vararg args: String?) {
        // A matching first argument releases ads, closes any live ad activity and finishes this
        // screen; other events are ignored.
        if (TextUtils.equals(StringDecoder.decode("", ""), args[0])) {
            releaseAds()
            val adActivityInstance = R3GlobalLifecycleCallbacks.adActivity
            if (adActivityInstance != null && !adActivityInstance.isDestroyed) {
                adActivityInstance.finish()
            }
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Flags are reset whenever focus returns, since the system can clear them while another
        // window has focus.
        if (hasFocus) {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            )
        }
    }

    /**
     * Wraps the prebuilt page views; each bind clears the holder's container and adds the page
     * view for that position.
     */
    class GuideAdapter(private val items: List<View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.guide_layout_empty, parent, false)
            return GuideViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as GuideViewHolder
            val frameLayout = viewHolder.container
            // A view can have only one parent, so the previous page is removed before the new one
            // is added.
            frameLayout.removeAllViews()
            frameLayout.addView(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The container is the view with id empty in guide_layout_empty and must be a
             * ViewGroup, or the cast throws.
             */
            val container: ViewGroup = itemView.findViewById<View>(R.id.empty) as ViewGroup
        }
    }

    companion object {
        /**
         * Starting page for the pager and for lastPosition, and the fallback in onResume.
         */
        const val DEFAULT_POSITION = 0
    }
}
