package pdfreader.pdfviewer.free.officetool.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.filebrowser.BaseActivity
import app.locale.LocaleHelper
import app.recentfiles.AppConfig
import app.recentfiles.UserConfig
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.a.bm.ChooseLanguageNativeAd
import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity

/**
 * First-run language choice: the languages of LocaleHelper in a list, a guide pointing at it; picking one shows the
 * change button, which saves the language and goes on to the new-user guide (when due) or the home screen.
 */
class R3LanguageChooseAct : BaseActivity() {
    lateinit var guideText: TextView
    lateinit var guideSelectText: TextView
    var guideArrowAnimator: ValueAnimator? = null
    private lateinit var guideContainer: View
    private lateinit var changeLangButton: TextView
    private lateinit var languageGroup: RadioGroup
    private lateinit var adContainer: FrameLayout
    var chosenLanguage: String? = null

    companion object {
        /** A new user sees the language page once, before the guide (the welcome screen sets it on a first start). */
        @JvmStatic
        fun shouldShowLanguageChoose(context: Context): Boolean =
            AppConfig.getInstance(context).newUserShouldShowLangPage
    }

    override fun getLayoutId(): Int = R.layout.activity_r3_language_choose

    fun getGuideContainer(): View = guideContainer

    fun getChangeLangButton(): View = changeLangButton

    override fun initView() {
        guideContainer = findViewById(R.id.ll_language_guide)
        guideText = findViewById(R.id.tv_language_guide)
        guideSelectText = findViewById(R.id.tv_language_guide_select)
        changeLangButton = findViewById(R.id.tv_language_change)
        languageGroup = findViewById(R.id.rg_language)
        val names = LocaleHelper.getLanguageNames(this)
        val saved = LocaleHelper.getSavedLanguage(this)
        for (code in LocaleHelper.getSupportedLanguages()) {
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.tag = code
            button.text = names[code]
            languageGroup.addView(button)
            if (code == saved) chosenLanguage = code
        }
        guideSelectText.post(LanguageChooseWidthAdjuster(this))
        val offset = resources.getDimensionPixelSize(R.dimen.dp_8)
        guideArrowAnimator = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(LanguageChooseTranslateListener(this@R3LanguageChooseAct, offset))
            start()
        }
        // the language page's native ad slot: shown here once loaded
        adContainer = findViewById(R.id.fl_language_ad)
        val nativeAd = ChooseLanguageNativeAd.instance
        nativeAd.onResult = { loaded -> if (loaded) nativeAd.showNativeAd(this, adContainer, false) }
        if (nativeAd.hasLoadedAd()) nativeAd.showNativeAd(this, adContainer, false) else nativeAd.loadAd(this)
    }

    override fun initListener() {
        languageGroup.setOnCheckedChangeListener { group, checkedId ->
            chosenLanguage = group.findViewById<View>(checkedId)?.tag as String?
            getGuideContainer().visibility = View.GONE
            getChangeLangButton().visibility = View.VISIBLE
            guideArrowAnimator?.cancel()
        }
        changeLangButton.setOnClickListener { applyLanguageSetting() }
    }

    /** Saves the chosen language, marks the page as seen and opens the next screen with this start's extras. */
    fun applyLanguageSetting() {
        chosenLanguage?.let { LocaleHelper.setLanguage(this, it) }
        AppConfig.getInstance(this).newUserShouldShowLangPage = false
        AppConfig.getInstance(this).saveConfig(this)
        val next = Intent(intent)
        if (UserConfig.getInstance(this).canShowNewUserGuide) {
            next.setClass(this, R3NewUserGuideActivity::class.java)
        } else {
            next.setClass(this, R3MainActivity::class.java)
        }
        startActivity(next)
        finish()
    }

    override fun onDestroy() {
        guideArrowAnimator?.cancel()
        ChooseLanguageNativeAd.instance.releaseAd(this)
        super.onDestroy()
    }
}
