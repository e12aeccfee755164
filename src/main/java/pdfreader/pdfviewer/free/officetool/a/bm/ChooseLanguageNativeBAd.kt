/*
 * Manages one shared native ad card for the language selection screen. Loading goes through the
 * base loadAd. isAdEnabled and canShowAd gate loading on a flag and on the time since the last
 * load. buildAdList describes the ad specs, and showAdCard inflates the loaded ad into a container
 * in place of a loading animation. The listeners set in initListeners report load success or
 * failure through sendFlutterResult, and an impression marks the card as shown.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.crypto.StringDecoder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import app.text.FloatValue
import app.text.BooleanLiteral

import com.lorretec.wpslib.fc.hssf.formula.TagLog

import app.share.AppUtils

import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

import org.json.JSONArray

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.general.base.BaseNativeCardNotView

import app.recentfiles.AppConfig

import app.adconfig.AdConfig2

import app.ads.builder.NativeAdListBuilder

import admodel.AdSpec

import adposition.AdPositionConfig

/**
 * Native ad card shown on the language selection screen.
 */
class ChooseLanguageNativeBAd : BaseNativeCardNotView() {

    companion object {
        /**
         * Created once, on the first getInstance call, under a synchronized lazy so every thread
         * gets the same instance.
         */
        private val sInstance: ChooseLanguageNativeBAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChooseLanguageNativeBAd() }
        fun getInstance(): ChooseLanguageNativeBAd = sInstance
    }

    /**
     * Set to true only by the impression listener and back to false in releaseAd, so it tells
     * whether the current ad was actually seen.
     */
    @set:JvmName("setAdShownB") // the base's isAdShown has the JVM setter setAdShown
    var adShown: Boolean = false

    override fun getLogTag(): String = StringDecoder.l("", "")

    /**
     * Releases the ad and resets [adShown].
     */
    override fun releaseAd(activity: Activity?) {
        // The base release runs first, and then the flag is reset so the next ad starts unseen.
        super.releaseAd(activity)
        TagLog.log("", "", getLogTag())
        adShown = false
    }

    /**
     * Loads an ad; reports a failed result when there is no activity.
     */
    fun loadAd2(activity: Activity?) {
        // Without an activity the base loadAd is never called, and the caller still gets a false
        // result instead of no answer.
        if (activity == null) {
            sendFlutterResult(false)
            return
        }
        getLogTag() + StringDecoder.l("", "")
        AppUtils.reportUnsupported()
        super.loadAd(activity)
    }

    /**
     * Shows this ad inside [adContainer] using the ad_lang_native_card_b layout.
     */
    fun showAdCard(activity: Activity, adContainer: ViewGroup): Boolean {
        return try {
            if (adContainer.visibility != View.VISIBLE) {
                adContainer.visibility = View.VISIBLE
            }
            // Only a loading animation at index 0 is stopped and cleared; any other existing
            // children are left for the base showAd to handle.
            if (adContainer.childCount > 0) {
                val first = adContainer.getChildAt(0)
                if (first is R3BaseLoadingAnimation) {
                    first.stopLoading()
                    adContainer.removeAllViews()
                }
            }
            // The FrameLayout cast throws if the container is another ViewGroup, and the catch
            // below turns that into false.
            val shown = super.showAd(activity, adContainer as FrameLayout, R.layout.ad_lang_native_card_b)
            if (shown) {
                // The background and button text change only when the base reports the ad as
                // shown.
                adContainer.setBackgroundColor(Color.TRANSPARENT)

                val cta = adContainer.findViewById<Button>(R.id.ad_action_button)
                // If the inflated layout has no such button, the safe call skips the text change.
                cta?.setText(R.string.ad_ctv)

                getLogTag() + StringDecoder.l("", "")
                AppUtils.reportUnsupported()
            }
            shown
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Whether this card is enabled depends entirely on isFlagXEnabled.
     */
    override fun isAdEnabled(context: Context?): Boolean = app.util2.AppUtils.isFlagXEnabled(context)


    /**
     * Allows a new ad only after the configured interval since the last load.
     */
    override fun canShowAd(context: Context): Boolean {
        if (context == null) return false
        // Elapsed time is measured from loadTimeMillis. For example, with a load 20,000 ms ago and
        // an interval of 30,000 ms, 20,000 < 30,000 returns false; at exactly 30,000 ms it returns
        // true.
        val timeSinceLastLoad = System.currentTimeMillis() - loadTimeMillis
        val intervalMs = app.util2.AppUtils.getLongConfigValue(context)
        getLogTag()
        StringDecoder.l("", "")
        StringDecoder.l("", "")
        AppUtils.reportUnsupported()
        if (timeSinceLastLoad < intervalMs) {
            TagLog.log("", "", getLogTag())
            return false
        }
        return true
    }

    /**
     * Builds the ad list for the language native card.
     */
    override fun buildAdList(context: Context?): ArrayList<AdSpec> {
        if (context == null) return ArrayList()
        // The maximum width is 72% of the screen width, capped at 330 dp converted to pixels. For
        // 1080 px at density 3 the values are 777.6 and 990, giving 777.6; for 1440 px at density
        // 2 they are 1036.8 and 660, giving 660.
        val screenWidthPx = context.resources.displayMetrics.widthPixels
        val screenMaxWidth = (screenWidthPx * 0.72f)
            .coerceAtMost((330f * context.resources.displayMetrics.density + 0.5).toInt().toFloat())
        val supportedRoles = JSONArray().apply {
            // The debug role is read only when openDebug is set; otherwise the array stays empty.
            if (AppConfig.getInstance(context).openDebug) {
                val debugRole = AdConfig2.getInstance(context).debugLanguageChooseNativePlanBAdB
                when (debugRole) {
                    StringDecoder.l("", "") -> com.google.android.gms.internal.ads.a_2.e("", "", this@apply, "", "", "", "")
                    StringDecoder.l("", "") -> put(StringDecoder.l("", ""))
                    else -> com.google.android.gms.internal.ads.a_2.e("", "", this, "", "", "", "")
                }
            }
        }
        // An empty role array is passed on as an empty string, and anything else as its JSON text.
        val adIdsJson = if (supportedRoles.length() == 0) "" else supportedRoles.toString()
        StringDecoder.l("", "") + adIdsJson
        AppUtils.reportUnsupported()
        // The list is built with the ad_lang_native_card layout and position value 1, while
        // showAdCard displays with ad_lang_native_card_b.
        return NativeAdListBuilder.buildSimpleNativeList(
            context,
            R.layout.ad_lang_native_card,
            adIdsJson,
            AdPositionConfig(NativeAdListBuilder.configKeyM, 1),
            FloatValue(screenMaxWidth),
            BooleanLiteral(NativeAdListBuilder.showTagDefault),
            BooleanLiteral(NativeAdListBuilder.showIconDefault),
            BooleanLiteral(NativeAdListBuilder.showMediaDefault),
            null,
            null,
            null,
        )
            .apply {
                // Each spec that has a bundleHolder gets the int 3 under an RTL locale and 2
                // otherwise; specs without a holder are left as built.
                forEach { spec ->
                    spec.bundleHolder?.let { s ->
                        if (AppUtils.isRtlLocale(context)) {
                            (s.b as Bundle).putInt(StringDecoder.l("", ""), 3)
                        } else {
                            (s.b as Bundle).putInt(StringDecoder.l("", ""), 2)
                        }
                    }
                }
                StringDecoder.l("", "")
            }
    }

    override fun initListeners(context: Context?) {
        // A successful load reports true to the Flutter side, and a failure reports false.
        onAdLoaded = {
            TagLog.log("", "", getLogTag())
            sendFlutterResult(true)
        }
        onAdFailed = {
            TagLog.log("", "", getLogTag())
            sendFlutterResult(false)
        }
        // An impression marks the ad as shown and calls BackOpenAdLifeCycle.setSuppressAd(true).
        onAdImpression = {
            TagLog.log("", "", getLogTag())
            adShown = true
            BackOpenAdLifeCycle.setSuppressAd(true)
        }
    }

}
