/*
 * Drives a single native ad slot on top of BaseNativeCardNotView. initListeners routes the base
 * class's load, failure and impression events to onResult, onShown and sendFlutterResult. canLoad
 * throttles loads by the time since loadTimeMillis. createAdList builds the ad specs, choosing a
 * default list or one of two plan-specific lists sized to the screen. showNativeAd renders a
 * loaded ad into a container in banner or card form, and releaseAd clears the callbacks and the
 * impression flag.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import adparams.AdUnitParam
import adparams.AdWidthParam
import adposition.AdPositionConfig
import adsettings.AdSettings
import adspec.AdSpec
import adunits.AdUnitIds
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lorretec.wpslib.fc.hssf.formula.b_2
import app.ads.builder.NativeAdListBuilder
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.fubridge.FlutterEncryptConfig
import pdfreader.pdfviewer.free.officetool.general.base.BaseNativeCardNotView
import app.recentfiles.AppConfig
import app.crypto.StringDecoder
import app.util2.AppUtils
import kotlin.LazyThreadSafetyMode

class ChooseLanguageNativeAd private constructor() : BaseNativeCardNotView() {

    /**
     * Called on each impression with the base class's isRenderPending value. releaseAd clears it.
     */
    var onShown: ((Boolean) -> Unit)? = null
    /**
     * Called with true when the ad loads and false when loading fails. releaseAd clears it.
     */
    var onResult: ((Boolean) -> Unit)? = null

    /**
     * Set on impression and reset in releaseAd.
     */
    private var isLoaded = false

    /**
     * Returns one of two tags. The first is returned only when a non-default plan is active and
     * equals one specific value. The second covers every other case, including the default plan.
     */
    override fun logTag(): String {
        val applicationContext = R3Application.getAppContext()
        return if (!FlutterEncryptConfig.isDefaultPlan(applicationContext) &&
            FlutterEncryptConfig.plan == StringDecoder.decode("", "")) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }

    override fun initListeners(context: Context?) {
        // Each event notifies the Kotlin callback and reports the same outcome through
        // sendFlutterResult, so both receivers see matching results.
        onAdLoaded = {
            b_2.i("", "", logTag())
            onResult?.invoke(true)
            sendFlutterResult(true)
        }
        onAdFailed = {
            b_2.i("", "", logTag())
            onResult?.invoke(false)
            sendFlutterResult(false)
        }
        // Besides notifying onShown, every impression calls
        // BackOpenAdLifeCycle.setSkipNextStart(true).
        onAdImpression = {
            b_2.i("", "", logTag())
            isLoaded = true
            onShown?.invoke(isRenderPending)

            BackOpenAdLifeCycle.setSkipNextStart(true)
        }
    }

    /**
     * Blocks a load while the time since loadTimeMillis is below the interval from AdSettings, and
     * a null context always blocks. For example, with an interval of 30000 ms, a request 12000 ms
     * after the last load is refused. A request at exactly 30000 ms is allowed, because the
     * comparison is strict.
     */
    override fun canLoad(context: Context?): Boolean {
        if (context == null) return false
        val currentTime = System.currentTimeMillis() - loadTimeMillis
        val adTime = AdSettings.getLongConfigValue(context)
        logTag()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()

        if (currentTime < adTime) {
            b_2.i("", "", logTag())
            return false
        }
        return true
    }

    /**
     * The ad width is the smaller of 62% of the screen width and 300 dp rounded to whole pixels.
     * For example, a 1080 px screen at density 3 gives 669.6 px against 900 px, so 669.6 is used.
     * A null context yields an empty list.
     */
    override fun createAdList(context: Context?): ArrayList<AdSpec> {
        if (context == null) return arrayListOf()
        val screenWidth = context.resources.displayMetrics.widthPixels * 0.62f
        val maxWidth = (context.resources.displayMetrics.density * 300f + 0.5).toInt().toFloat()
        val adWidth = if (screenWidth > maxWidth) maxWidth else screenWidth

        // The default plan, and any plan matching neither case value, uses buildDefault. Each of
        // the two matching plans uses the language card layout with its own position key and three
        // unit params.
        val list = if (FlutterEncryptConfig.isDefaultPlan(context)) {
            NativeAdListBuilder.buildDefault(
                context,
                AdUnitIds.getConfigKey(context),
                adWidth
            )
        } else when (FlutterEncryptConfig.plan) {
            StringDecoder.decode("", "") -> {
                val array = JSONArray()
                // Only debug mode fills the id array from debug config. Otherwise the array stays
                // empty, and an empty string is passed as the id list instead of an empty JSON
                // array.
                if (AppConfig.getInstance(context).openDebug) {
                    val debugVal = AdConfig2.getInstance(context).debugLanguageChooseNativePlanAAd
                    when (debugVal) {
                        StringDecoder.decode("", "") -> com.google.android.gms.internal.ads.a_2.e(
                            "", "", array, "", "", "", ""
                        )

                        StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                        else -> com.google.android.gms.internal.ads.a_2.e(
                            "", "", array, "", "", "", ""
                        )
                    }
                }
                val idList = if (array.length() == 0) "" else array.toString()
                StringDecoder.decode("", "") + idList
                AppUtils.reportUnsupported()
                NativeAdListBuilder.build(
                    context,
                    R.layout.ad_lang_native_card,
                    idList,
                    AdPositionConfig(NativeAdListBuilder.languagePlanAKey, 1),
                    AdWidthParam(adWidth),
                    AdUnitParam(NativeAdListBuilder.languagePlanAFirstUnit),
                    AdUnitParam(NativeAdListBuilder.languagePlanASecondUnit),
                    AdUnitParam(NativeAdListBuilder.languagePlanAThirdUnit),
                    null,
                    null,
                    null
                )
            }

            StringDecoder.decode("", "") -> {
                val array = JSONArray()
                if (AppConfig.getInstance(context).openDebug) {
                    val debugVal = AdConfig2.getInstance(context).debugLanguageChooseNativePlanBAdA
                    when (debugVal) {
                        StringDecoder.decode("", "") -> com.google.android.gms.internal.ads.a_2.e(
                            "", "", array, "", "", "", ""
                        )

                        StringDecoder.decode("", "") -> array.put(StringDecoder.decode("", ""))
                        else -> com.google.android.gms.internal.ads.a_2.e(
                            "", "", array, "", "", "", ""
                        )
                    }
                }
                val idList = if (array.length() == 0) "" else array.toString()
                StringDecoder.decode("", "") + idList
                AppUtils.reportUnsupported()
                NativeAdListBuilder.build(
                    context,
                    R.layout.ad_lang_native_card,
                    idList,
                    AdPositionConfig(NativeAdListBuilder.languagePlanBKey, 1),
                    AdWidthParam(adWidth),
                    AdUnitParam(NativeAdListBuilder.languagePlanBFirstUnit),
                    AdUnitParam(NativeAdListBuilder.languagePlanBSecondUnit),
                    AdUnitParam(NativeAdListBuilder.languagePlanBThirdUnit),
                    null,
                    null,
                    null
                )
            }

            else -> NativeAdListBuilder.buildDefault(
                context,
                AdUnitIds.getConfigKey(context),
                adWidth
            )
        }
        // Every spec that has request options gets an integer under one bundle key: 3 for
        // right-to-left locales and 2 otherwise.
        for (spec in list) {
            spec.requestOptions?.let { options ->
                if (AppUtils.isRtlLocale(context)) {
                    (options.b as Bundle).putInt(StringDecoder.decode("", ""), 3)
                } else {
                    (options.b as Bundle).putInt(StringDecoder.decode("", ""), 2)
                }
            }
        }
        StringDecoder.decode("", "")
        return list
    }

    override fun isAdEnabled(context: Context?): Boolean {
        return AdSettings.isLanguageNativeAdEnabled(context)
    }

    /**
     * Removes children only when the first child is a loading animation, which is stopped first.
     * Any other content is left in place.
     */
    fun removeLoadingView(container: ViewGroup) {
        if (container.childCount > 0) {
            val first = container.getChildAt(0)
            if (first is R3BaseLoadingAnimation) {
                first.stopLoading()
                container.removeAllViews()
            }
        }
    }

    /**
     * Makes the container visible and clears a loading placeholder before rendering. Banner form
     * uses the banner layout and a fixed background color. Card form uses the card layout and a
     * transparent background, and sets the action button text from a fixed resource id. Exceptions
     * are caught and printed, which leaves the container visible.
     */
    fun showNativeAd(
        activity: Activity?,
        adContainer: FrameLayout,
        isNativeBanner: Boolean
    ) {
        try {
            if (adContainer.visibility != View.VISIBLE)
                adContainer.visibility = View.VISIBLE

            removeLoadingView(adContainer)

            val layoutResId = if (isNativeBanner)
                R.layout.ad_admob_language_native_banner else R.layout.ad_lang_native_card
            showAd(activity, adContainer, layoutResId).let { result ->
                if (result) {
                    if (isNativeBanner) {
                        activity?.let { act ->
                            adContainer.setBackgroundColor(ContextCompat.getColor(act, R.color.color_100_D6DEED))
                        }
                    } else {
                        adContainer.setBackgroundColor(Color.TRANSPARENT)
                        adContainer.findViewById<Button?>(R.id.ad_action_button)
                            ?.setText(2131886110)
                    }

                    logTag() + StringDecoder.decode("", "")
                    AppUtils.reportUnsupported()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The base class releases the ad first. Then both callbacks are dropped and isLoaded is reset,
     * so a later load does not report to stale listeners.
     */
    override fun releaseAd(activity: Activity?) {
        super.releaseAd(activity)
        b_2.i("", "", logTag())
        onResult = null
        onShown = null
        isLoaded = false
    }

    companion object {
        /**
         * One instance is created lazily. The synchronized mode makes concurrent first calls share
         * it.
         */
        val instance: ChooseLanguageNativeAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChooseLanguageNativeAd()
        }

        private val TAG = StringDecoder.decode("", "")

        // the Flutter side's name for this slot (hidden string)
        val flutterName: String = StringDecoder.decode("", "")
        val PLACEMENT_NAME: String = StringDecoder.decode("", "")
    }
}
