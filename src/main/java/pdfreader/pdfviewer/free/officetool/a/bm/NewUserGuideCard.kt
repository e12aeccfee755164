/*
 * Shows a loading animation in a caller-supplied container, then requests a native ad for either
 * the guide screen or the language-choice screen and binds it into that same container once
 * loaded. loadGuide must run first: it stores the container and the guide flag, which buildAdItems
 * and the load listener read later. Under a lock on the single instance, it installs listeners,
 * passes a flag gate, skips when an ad or holder already exists, then builds the request list and
 * starts loading through a new AdHolder. A successful load calls bindAdView, which stops the
 * animation and sets the action button text.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import network.NetworkUtil
import app.ads.builder.NativeAdListBuilder
import app.adconfig.AdConfig2
import app.crypto.StringDecoder
import app.log.Logger2
import app.provider.ProviderFactory
import app.recentfiles.AppConfig
import app.text.BooleanLiteral
import app.text.BraceToken
import app.text.FloatValue
import app.util2.AppUtils
import app.util2.AppUtils as CommonUtils
import scroll.ScrollHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.k_2
import com.lorretec.wpslib.fc.hssf.formula.b_2
import com.google.android.gms.internal.ads.a_2
import com.google.ads.ADRequestList
import kotlin.LazyThreadSafetyMode
import adcard.AdRequestCallback
import adcard.ThumbnailStyleable
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ads.anim.R3BaseLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ads.anim.R3GuideLoadingAnimation
import pdfreader.pdfviewer.free.officetool.ads.anim.R3LangChooseLoadingAnimation
import adrequest.AdSpec
import adloader.AdHolder
import adposition.AdPositionConfig

/**
 * Only one instance exists; obtain it through getInstance, so all fields below are shared by every
 * caller.
 */
class NewUserGuideCard private constructor() : ThumbnailStyleable() {

    /**
     * Set true by the fail listener and false by the load listener.
     */
    private var pendingDisplay: Boolean = false
    /**
     * Created on the first call that has an activity and then reused, so the guide or language
     * animation chosen then stays for later calls.
     */
    private var loadingView: R3BaseLoadingAnimation? = null
    /**
     * Kept so the load listener can bind the ad into the view that held the animation.
     */
    private var container: ViewGroup? = null
    /**
     * Chooses between the guide and language native layouts in buildAdItems.
     */
    private var isGuideCard: Boolean = false

    companion object {
        /**
         * The lazy delegate builds the instance once, on first access, with synchronized
         * initialization so concurrent first calls get the same object.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NewUserGuideCard() }

        fun getInstance(): NewUserGuideCard {
            return sInstance
        }
    }

    override fun getLogTag(): String = StringDecoder.decode("", "")

    fun loadGuide(activity: Activity?, container: LinearLayout?, isGuide: Boolean) {
        b_2.i("", "", getLogTag())
        this.container = container
        this.isGuideCard = isGuide

        // Without an activity no animation is shown, but the network check and lock section still
        // run.
        if (activity != null) {
            if (loadingView == null) {
                loadingView = if (isGuide) {
                    R3GuideLoadingAnimation(activity)
                } else {
                    R3LangChooseLoadingAnimation(activity)
                }
            }
            container?.visibility = View.VISIBLE
            container?.removeAllViews()
            // A View may have only one parent, so the animation is detached from any earlier
            // container first; addView would otherwise throw IllegalStateException.
            if (loadingView?.parent != null) {
                (loadingView?.parent as? ViewGroup)?.removeView(loadingView)
            }
            container?.addView(loadingView)
            loadingView?.playLoading()

        }

        // Without network the method returns here, leaving the animation playing and no request
        // made.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            b_2.i("", "", getLogTag())
            return
        }

        b_2.i("", "", getLogTag())
        // Locking on the instance keeps two calls from both seeing a null holder and starting two
        // loads.
        synchronized(this@NewUserGuideCard) {
            // Listeners are replaced on every call, so callbacks bind using the most recent
            // activity and container.
            initListeners(activity)
            getLogTag().plus(StringDecoder.decode("", ""))
            Logger2.checkTagEmpty()

            if (activity == null) return@synchronized
            if (!AppUtils.isFlagTEnabled(activity)) {
                getLogTag().plus(StringDecoder.decode("", ""))
                Logger2.checkTagEmpty()
                return@synchronized
            }

            getLogTag().plus(StringDecoder.decode("", ""))
            CommonUtils.reportUnsupported()

            // An ad already loaded means nothing new is requested.
            if (loadedAd != null) {
                getLogTag().plus(StringDecoder.decode("", ""))
                Logger2.checkTagEmpty()
                return@synchronized
            }

            var shouldIgnore = false
            // A holder left by an earlier call also blocks a new request.
            if (adHolder != null) {
                getLogTag().plus(StringDecoder.decode("", ""))
                CommonUtils.reportUnsupported()
                shouldIgnore = true
            }

            if (shouldIgnore) {
                getLogTag().plus(StringDecoder.decode("", ""))
                Logger2.checkTagEmpty()
                return@synchronized
            }

            val adItems = ADRequestList(AdRequestCallback(this))
            val builtItems = buildAdItems(activity)
            adItems.addAll(builtItems)

            // The holder is assigned before load starts, so a later call inside this lock sees it
            // and stops.
            adHolder = AdHolder()
            System.currentTimeMillis()

            getLogTag().plus(StringDecoder.decode("", ""))
            CommonUtils.reportUnsupported()
            adHolder?.load(activity, adItems)
        }
    }

    override fun canShow(context: Context): Boolean = AppUtils.isFlagTEnabled(context)

    override fun shouldShow(context: Context): Boolean {
        throw NullPointerException()
    }

    override fun initListeners(context: Context?) {
        loadListener = {
            b_2.i("", "", getLogTag())
            pendingDisplay = false
            if (context is Activity) {
                // Binding needs an Activity; any other context leaves the ad unbound.
                bindAdView(context, container)
            }
        }

        failListener = {
            b_2.i("", "", getLogTag())
            pendingDisplay = true
        }

        clickListener = {
            b_2.i("", "", getLogTag())
            BackOpenAdLifeCycle.setSuppressAd(true)
        }
    }

    /**
     * A null context yields an empty list, so the holder gets no requests.
     */
    override fun buildAdItems(context: Context?): ArrayList<AdSpec> {
        if (context == null) {
            return ArrayList()
        }

        // The ad width is the smaller of 62% of screen width and 300dp: with 1080 px at density
        // 2.75, 669.6 beats 825, while with 1440 px at density 2, 600 beats 892.8.
        val screenWidth = (context.resources.displayMetrics.widthPixels * 0.62f)
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating.
        val dpWidth = (300f * density + 0.5).toInt()
        val fallbackWidth = dpWidth.toFloat()
        val finalWidth = if (screenWidth > fallbackWidth) fallbackWidth else screenWidth

        k_2.k(context, 40f)
        val layoutId = if (isGuideCard) R.layout.ad_guide_native_card else R.layout.ad_lang_native_card

        // Entries are added only when debug mode is on; otherwise the array stays empty.
        val mapping = JSONArray()
        if (AppConfig.getInstance(context).openDebug) {
            val debugAdOrigin = AdConfig2.getInstance(context).debugOtherAdOrigin

            when (debugAdOrigin) {
                StringDecoder.decode("", "") -> {
                    mapping.put(StringDecoder.decode("", ""))
                }
                StringDecoder.decode("", "") -> {
                    mapping.put(StringDecoder.decode("", ""))
                }
                StringDecoder.decode("", "") -> {
                    a_2.e("", "", mapping, "", "", "", "")
                }
                else -> {
                    a_2.e("", "", mapping, "", "", "", "")
                }
            }
        }

        // An empty mapping is passed as an empty string rather than the text of an empty JSON
        // array.
        val overrideJson = if (mapping.length() == 0) "" else mapping.toString()
        StringDecoder.decode("", "").plus(overrideJson)
        CommonUtils.reportUnsupported()

        val items = NativeAdListBuilder.buildSimpleNativeList(
            context,
            layoutId,
            overrideJson,
            AdPositionConfig(NativeAdListBuilder.configKeyN, 1),
            FloatValue(finalWidth),
            BooleanLiteral(NativeAdListBuilder.configKeyR1),
            BooleanLiteral(NativeAdListBuilder.configKeyS1),
            BooleanLiteral(NativeAdListBuilder.configKeyT1),
            BraceToken(NativeAdListBuilder.configKeyW0),
            ScrollHelper(
                NativeAdListBuilder.appId,
                NativeAdListBuilder.configKeyBigI
            ),
            ProviderFactory(
                NativeAdListBuilder.accountId,
                NativeAdListBuilder.configKeyD0
            )
        )

        // Placement option: 3 for right-to-left locales, 2 otherwise
        for (item in items) {
            // Items whose request options are null get no placement value.
            val options = item.requestOptions
            if (options != null) {
                if (CommonUtils.isRtlLocale(context)) {
                    (options.b as Bundle).putInt(StringDecoder.decode("", ""), 3)
                    // continue skips the default put so the right-to-left value is not
                    // overwritten.
                    continue
                }
                (options.b as Bundle).putInt(StringDecoder.decode("", ""), 2)
            }
        }

        return items
    }

    /**
     * Any exception from binding is printed and reported as false instead of propagating to the
     * load callback.
     */
    override fun bindAdView(activity: Activity, parent: ViewGroup?): Boolean
    {
        return try {
            val success = super.bindAdView(activity, parent)

            if (success) {
                // The animation is stopped only when binding succeeds, so after a failure it keeps
                // playing.
                loadingView?.stopLoading()

                AppUtils.logScreenView(activity, StringDecoder.decode("", ""))

                val actionButton = parent?.findViewById<Button?>(R.id.ad_action_button)
                // The button text is replaced only when the bound layout contains that button id.
                actionButton?.setText(2131886110)

                getLogTag().plus(StringDecoder.decode("", ""))
                CommonUtils.reportUnsupported()
            }

            success
        } catch (error: Exception) {
            error.printStackTrace()
            false
        }
    }
}
