/*
 * Runs the third splash full-screen ad as one shared instance on BaseFullAd, with its own id set,
 * show-time field and enable flag. Callers fill in the nullable callback fields, and
 * setupCallbacks and prepareShow route the base hooks into them. createAdSpecs picks the source
 * ids by a global flag, and a successful show records its time in AdConfig2. destroyAd drops every
 * caller callback after the base teardown.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import app.ads.builder.NativeAdListBuilder
import admodel.AdSpec
import app.text.BracketToken
import app.text.NumberLiteral
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.recentfiles.AppConfig
import app.crypto.StringDecoder
import keyed.KeyedAdSource
import app.layout.measure.ListenerCleanup
import network.NetworkUtil
import pdfreader.pdfviewer.free.officetool.general.base.BaseFullAd
import position.AdPositionConfig
import prefs.ConfigUtils
import settings.AdShowSettings
import toast.ToastUtils
import trace.Tracer
import app.util2.AppUtils
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class SplashThirdFull : BaseFullAd() {

    /**
     * Routing of the base hooks: a request start calls onClosedCallback, a load calls
     * onFailedCallback, a failure calls onErrorCallback, an impression calls onShownCallback, a
     * close passes the ad type to onAdUnitIdCallback, and the show outcome goes to
     * onResultCallback.
     */
    var onClosedCallback: (() -> Unit)? = null
    var onFailedCallback: (() -> Unit)? = null
    var onErrorCallback: (() -> Unit)? = null
    var onShownCallback: (() -> Unit)? = null
    var onAdUnitIdCallback: ((String) -> Unit)? = null
    var onResultCallback: ((Boolean) -> Unit)? = null
    
    /**
     * Base teardown runs before the hooks are nulled, so any event raised during it can still
     * reach the caller.
     */
    override fun destroyAd(activity: Activity?) {
        super.destroyAd(activity)

        onClosedCallback = null
        onFailedCallback = null
        onErrorCallback = null
        onShownCallback = null
        onAdUnitIdCallback = null
        onResultCallback = null
    }

    companion object InstanceHolder {
        /**
         * The synchronized lazy delegate guarantees a single instance, built on first access of
         * instance or get().
         */
        val instance: SplashThirdFull by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SplashThirdFull()
        }

        fun get(): SplashThirdFull = instance
    }

    /**
     * Always true, so this class adds no cooldown of its own at this point.
     */
    override fun canShowAd(context: Context): Boolean {
        return true
    }

    override fun prepareShow(activity: Activity) {
        onAdImpression = {
            onShownCallback?.invoke()
        }
        onAdClosed = {
            onAdUnitIdCallback?.let { callback ->
                callback(loadedAd?.adType ?: "")
            }
        }
        // Only a successful show is recorded: lastOpenAdShowTime when the ad type equals the
        // decoded type, otherwise lastThirdSplashFullShowTime, followed by a save. The result
        // callback fires for success and failure alike, and reason is unused.
        onShowResult = { isSuccess, reason ->
            if (isSuccess) {
                val adConfig = AdConfig2.getInstance(activity)
                if (TextUtils.equals(
                        loadedAd?.adType, StringDecoder.decode("", "")
                    )
                ) {
                    adConfig.lastOpenAdShowTime = System.currentTimeMillis()
                } else {
                    adConfig.lastThirdSplashFullShowTime = System.currentTimeMillis()
                }
                adConfig.saveConfig(activity)
            }
            onResultCallback?.invoke(isSuccess)
        }
        super.prepareShow(activity)
    }

    override fun createAdSpecs(context: Context): ArrayList<AdSpec> {
        // The unit id computed here is not used. The show settings are passed as
        // serverOrderOverride, and each branch builds the position config with a count of 1.
        getAdUnitId()

        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()
        val adShowParams = AdShowSettings.getAdShowParams(context)
        // The flag picks one of two id sets for every ad source
        return if (ToastUtils.useAlternateIds) {
            NativeAdListBuilder.buildAdList(
                context = context,
                serverOrderOverride = adShowParams,
                k = AdPositionConfig(
                    NativeAdListBuilder.splashThirdFullPositionAltId, 1
                ),
                firstNumber = null,
                secondNumber = null,
                thirdNumber = NumberLiteral(
                    NativeAdListBuilder.splashThirdFullNumberAltId
                ),
                bracketToken = BracketToken(
                    NativeAdListBuilder.splashThirdFullBracketAltId
                ),
                appIdConfig = KeyedAdSource(
                    NativeAdListBuilder.keyedAppId, NativeAdListBuilder.splashThirdFullKeyedAltId
                ),
                listenerCleanup = ListenerCleanup(
                    NativeAdListBuilder.listenerAppId,
                    NativeAdListBuilder.splashThirdFullListenerAltId
                )
            )
        } else {
            NativeAdListBuilder.buildAdList(
                context = context,
                serverOrderOverride = adShowParams,
                k = AdPositionConfig(
                    NativeAdListBuilder.splashThirdFullPositionId, 1
                ),
                firstNumber = null,
                secondNumber = null,
                thirdNumber = NumberLiteral(
                    NativeAdListBuilder.splashThirdFullNumberId
                ),
                bracketToken = BracketToken(
                    NativeAdListBuilder.splashThirdFullBracketId
                ),
                appIdConfig = KeyedAdSource(
                    NativeAdListBuilder.keyedAppId, NativeAdListBuilder.splashThirdFullKeyedId
                ),
                listenerCleanup = ListenerCleanup(
                    NativeAdListBuilder.listenerAppId,
                    NativeAdListBuilder.splashThirdFullListenerId
                )
            )
        }
    }

    override fun getAdUnitId(): String {
        return StringDecoder.decode("", "")
    }

    override fun setupCallbacks(context: Context) {
        onRequestStart = {
            onClosedCallback?.invoke()
        }
        // The analytics event is logged only for the matching decoded ad type, but
        // onFailedCallback runs for every load.
        onAdLoaded = {
            if (TextUtils.equals(loadedAd?.adType, StringDecoder.decode("", ""))) {
                Analytics.getInstance().logEvent(StringDecoder.decode("", ""))
            }
            onFailedCallback?.invoke()
        }

        onAdFailed = {
            onErrorCallback?.invoke()
        }

    }


    override fun isNetworkAllowed(context: Context?): Boolean {
        // A null context bypasses the connectivity test and returns true.
        if (context == null) return true
        return NetworkUtil.isConnected(context)
    }

    override fun isAdEnabled(context: Context?): Boolean {
        // A null context means enabled. With openDebug set, the local thirdSplashAdEnabled flag
        // decides. Otherwise the result is whether the decoded key exists in the stored config.
        if (context == null) return true
        val lock = AppConfig.getInstance(context)
        return if (lock.openDebug) {
            val enabled = AdConfig2.getInstance(context).thirdSplashAdEnabled
            StringDecoder.decode("", "")
            Tracer.trace()
            enabled
        } else {
            val keyPresent = ConfigUtils.isKeyPresent(
                context, StringDecoder.decode("", "") + ""
            )
            StringDecoder.decode("", "")
            Tracer.trace()
            keyPresent
        }
    }

}
