/*
 * Runs one full-screen ad at a time: loadFullAd checks the activity, the gates and, for non-splash
 * types, the interval since the last show, then reuses, waits on or discards the current loader
 * before starting a new AdLoader request. canShow decides whether the loaded ad is ready and still
 * fresh, show presents it and records the show time, and notifyShowResult reports the outcome
 * through onShowResult. Splash subclasses also forward load, show and close results to Flutter
 * over a message channel. destroyAd drops the loader and every callback, so callers must set the
 * hooks again after each destroy.
 */
package pdfreader.pdfviewer.free.officetool.general.base

import adconfig.AdConfig
import aderror.AdError
import adinfo.AdInfo
import adlistener.AppOpenAdListener
import adloader.AdLoader
import adpresenter.ShowListener
import adutils.AdUtils
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.privacysandbox.ads.adservices.topics.d_2
import app.recentfiles.AppConfig
import com.google.ads.ADRequestList
import com.lib.flutter.encrypt.FlutterAppApi
import com.lib.flutter.encrypt.FlutterBootstrap
import configlog.ConfigLog
import app.crypto.StringDecoder
import io.flutter.plugin.common.BasicMessageChannel
import logging.AdLog
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFull
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFullUtils
import pdfreader.pdfviewer.free.officetool.a.bm.SplashThirdFull
import remoteconfig.RemoteConfig

/**
 * 全屏广告基类，负责广告的加载、展示与销毁
 */
abstract class BaseFullAd : d_2() {

    /**
     * Non-null from the start of a request until destroyAd; a loader whose presenter is still null
     * means the request is in flight.
     */
    var adLoader: AdLoader? = null
    /**
     * Set when the request listener reports a load; cleared on close and by destroyAd.
     */
    var loadedAd: AdInfo? = null
    /**
     * Load time that starts the expiry clock in canShow; zero skips the expiry check.
     */
    var loadedAtMillis = 0L
    var isLoaded = false
    /**
     * Set by show, so the next loadFullAd discards the shown ad and requests a fresh one.
     */
    var showRequested = false
    /**
     * Start of the last request, compared with AdUtils.getLoadTimeout to decide whether to keep
     * waiting; destroyAd does not reset it.
     */
    var lastRequestMillis = 0L
    /**
     * Receives the show outcome; cleared after a failure or by destroyAd, but kept after a
     * success.
     */
    var onShowResult: ((Boolean, String) -> Unit)? = null
    /**
     * Receives the milliseconds still left in the show interval when loadFullAd is throttled.
     */
    var onWaitRemaining: ((Long) -> Unit)? = null
    /**
     * The hooks below are invoked from the request listener and are all nulled by destroyAd.
     */
    var onAdLoaded: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null
    var onAdClosed: (() -> Unit)? = null
    var onAdImpression: (() -> Unit)? = null
    var onRequestStart: (() -> Unit)? = null

    /**
     * Requires an activity, a loader and a ready presenter; an ad older than the expiry window is
     * destroyed, which also clears onShowResult.
     */
    fun canShow(activity: Activity?): Boolean {
        if (activity == null) return false
        val loader = adLoader ?: return false
        val presenter = loader.presenter
        val ready = presenter != null && presenter.isReady()
        if (!ready) return false
        // A zero timestamp (no load yet, or a show already reported) bypasses expiry entirely.
        if (loadedAtMillis != 0L) {
            val elapsedMs = System.currentTimeMillis() - loadedAtMillis
            val isDebug = AppConfig.getInstance(activity).openDebug
            val expireMs = if (isDebug) {
                val minutes = AdConfig.getInstance(activity).adLoadExpiredTime
                StringDecoder.decode("", "")
                ConfigLog.log()
                minutes * 60 * 1000L
            } else {
                val value = RemoteConfig.getString(StringDecoder.decode("", "") + "", "")
                StringDecoder.decode("", "")
                ConfigLog.log()
                // Stays at 30 minutes when the remote value is blank or not an integer, because
                // the failed toInt is caught.
                var minutes = 30
                if (!value.isBlank()) {
                    try {
                        StringDecoder.decode("", "")
                        minutes = value.toInt()
                        StringDecoder.decode("", "")
                        ConfigLog.log()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                minutes * 60 * 1000L
            }
            // Strictly greater: with 30 minutes the limit is 1,800,000 ms, so an ad loaded 31
            // minutes ago (1,860,000 ms) expires and one at exactly 30 minutes does not.
            val hasExpired = elapsedMs > expireMs
            if (hasExpired) {
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                // 广告过期时销毁
                destroyAd(activity)
                return false
            }
        }
        return true
    }

    /**
     * Same as canShow, but also refuses when the loaded ad's unit id equals the decoded id;
     * canShow may destroy an expired ad on the way.
     */
    fun canShowAd(activity: Activity?): Boolean {
        if (activity == null) return false
        if (canShow(activity)) {
            val ad = loadedAd
            if (!TextUtils.equals(StringDecoder.decode("", ""), ad?.adUnitId)) return true
        }
        return false
    }

    /** A request is out and no ad has come back yet (the open ad waits meanwhile). */
    val isAdLoading: Boolean
        get() = adLoader != null && adLoader?.presenter == null

    /**
     * True whenever a loader exists, loaded or not; loadFullAd uses it to avoid a second request
     * while one is pending.
     */
    fun hasLoadedAd(): Boolean {
        if (adLoader != null) {
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            return true
        }
        return false
    }

    /**
     * Called through the ShowListener created in show; a success keeps onShowResult, while a
     * failure clears it after invoking it.
     */
    internal fun notifyShowResult(success: Boolean) {
        if (success) {
            isLoaded = true
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            onShowResult?.invoke(true, r())
        } else {
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            onShowResult?.invoke(false, r())
            onShowResult = null
        }
        // 通知 Flutter 端
        if (this is SplashFull || this is SplashThirdFull) {
            FlutterBootstrap.flutterApi?.let { api ->
                val typeArg = SplashFullUtils.TAG
                val callback: () -> Unit = {}
                val channelName = StringDecoder.decode("", "")
                BasicMessageChannel(api.messenger, channelName, FlutterAppApi.CodecHolder.codec, null)
                    .send(listOf(typeArg, success)) { callback() }
            }
        }
        // After a show is reported, canShow no longer expires this ad, so only presenter readiness
        // matters.
        loadedAtMillis = 0L
    }

    fun loadFullAd(activity: Activity?) {
        u(activity)
        // A missing activity or a failed w check reports failure to Flutter, which only splash
        // types actually send.
        if (activity == null) {
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            sendFlutterResultEvent(false)
            return
        }
        if (!w(activity)) {
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            sendFlutterResultEvent(false)
            return
        }

        r()
        StringDecoder.decode("", "")
        AdLog.log()

        // 开屏类型跳过以下检查
        val isSplash = this is SplashFull || this is SplashThirdFull
        if (!isSplash) {
            // These early returns send no Flutter event; splash types never reach them.
            if (!v(activity)) {
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                return
            }
            r()
            StringDecoder.decode("", "")
            AdLog.log()

            if (!p(activity)) return

            // 距上次展示未满间隔时不请求
            val lastShowTime = AdConfig.getInstance(activity).lastFullAdShowTime
            val currentTime = System.currentTimeMillis()
            // In debug the interval comes from AdConfig; otherwise it is the remote value in ms,
            // defaulting to 20000 when blank or unparsable.
            val interval = if (AppConfig.getInstance(activity).openDebug) {
                val debugInterval = AdConfig.getInstance(activity).fullIntervalTime
                StringDecoder.decode("", "")
                ConfigLog.log()
                debugInterval
            } else {
                val value = RemoteConfig.getString(StringDecoder.decode("", "") + "", "")
                StringDecoder.decode("", "")
                ConfigLog.log()
                var remoteInterval = 20000L
                if (!value.isBlank()) {
                    try {
                        StringDecoder.decode("", "")
                        remoteInterval = value.toLong()
                        StringDecoder.decode("", "")
                        ConfigLog.log()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                remoteInterval
            }
            r()
            StringDecoder.decode("", "")
            val elapsed = currentTime - lastShowTime
            StringDecoder.decode("", "")
            AdLog.log()
            // Example: interval 20000, last show 15000 ms ago, so onWaitRemaining gets 5000 and no
            // request is made; before any show, lastShowTime is 0 and the check passes.
            if (elapsed < interval) {
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                onWaitRemaining?.invoke(interval - elapsed)
                return
            }
        }

        // A previously shown ad is never reused: it is destroyed and the flow falls through to a
        // new request.
        if (showRequested) {
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            destroyAd(activity)
            showRequested = false
        } else if (canShow(activity)) {
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            sendFlutterResultEvent(true)
            return
        } else if (lastRequestMillis == 0L ||
            System.currentTimeMillis() - lastRequestMillis <= AdUtils.getLoadTimeout(activity)
        ) {
            // Within the timeout an existing loader is left to finish; if destroyAd already
            // removed it, a new request is made.
            if (hasLoadedAd()) return
        } else {
            // The pending request outlived the load timeout, so it is discarded and replaced.
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            destroyAd(activity)
        }

        r()
        StringDecoder.decode("", "")
        AdLog.log()
        // Each handler invokes its hook before destroyAd nulls it, so the order matters.
        val requestList = ADRequestList(object : AppOpenAdListener {
            override fun onAdLoaded(context: Context, info: AdInfo) {
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                loadedAd = info
                // Starts the expiry window that canShow checks.
                loadedAtMillis = System.currentTimeMillis()
                onAdLoaded?.invoke()
                sendFlutterResultEvent(true)
            }

            override fun onAdFailedToLoad(error: AdError) {
                r()
                StringDecoder.decode("", "")
                error.toString()
                AdLog.log()
                onAdFailed?.invoke()
                sendFlutterResultEvent(false)
                destroyAd(activity)
            }

            override fun onAdClosed(context: Context) {
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                onAdClosed?.invoke()
                isLoaded = false
                loadedAd = null
                // On close, splash types send only the tag, unlike the two-element list sent by
                // notifyShowResult.
                if (this@BaseFullAd is SplashFull || this@BaseFullAd is SplashThirdFull) {
                    FlutterBootstrap.flutterApi?.let { api ->
                        val typeArg = SplashFullUtils.TAG
                        val callback: () -> Unit = {}
                        val channelName = StringDecoder.decode("", "")
                        BasicMessageChannel(api.messenger, channelName, FlutterAppApi.CodecHolder.codec, null)
                            .send(listOf(typeArg)) { callback() }
                    }
                }
                destroyAd(activity)
            }

            override fun onAdImpression(context: Context, info: AdInfo) {
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                onAdImpression?.invoke()
            }
        }).apply {
            // A null list from q is replaced by an empty one.
            addAll(q(activity) ?: ArrayList())
        }
        val loader = AdLoader()
        // Stored before load starts, so isAdLoading and hasLoadedAd see the request as pending.
        adLoader = loader
        loader.load(activity, requestList, false)
        onRequestStart?.invoke()
        lastRequestMillis = System.currentTimeMillis()
    }

    /**
     * Presentation requested through the superclass goes straight to show.
     */
    override fun prepareShow(activity: Activity) = show(activity)

    /** Shows the loaded ad when it may be shown; answers whether it was. */
    fun tryShow(activity: Activity?): Boolean {
        // canShow may destroy an expired ad here, and show calls it again before presenting.
        if (!canShow(activity)) return false
        show(activity)
        return true
    }

    /**
     * Every failure path invokes onShowResult with false and clears it; a success is reported
     * later through notifyShowResult.
     */
    open fun show(activity: Activity?) {
        if (activity == null) {
            onShowResult?.invoke(false, r())
            onShowResult = null
            return
        }
        try {
            val result = onShowResult // canShow releases an expired ad, and its callback with it
            if (!canShow(activity)) {
                result?.invoke(false, r())
                r()
                StringDecoder.decode("", "")
                AdLog.log()
                onShowResult = null
                return
            }

            // Set before presenting, so the next loadFullAd discards this ad whatever the outcome.
            showRequested = true

            val loader = adLoader
            if (loader != null) {
                val listener = ShowListener { shown -> notifyShowResult(shown) }
                val presenter = loader.presenter
                if (presenter != null && presenter.isReady()) {
                    // Shows without a loading indicator and uses a loadingTimeout of 3000.
                    presenter.showLoading = false
                    presenter.loadingTimeout = 3000
                    presenter.show(activity, listener)
                } else {
                    // A presenter that is not ready is reported as a failure straight away.
                    listener.onResult(false)
                }
            }

            // 记录全屏广告展示时间
            if (!TextUtils.equals(StringDecoder.decode("", ""), loadedAd?.adUnitId)) {
                // This saved time is what the interval check in loadFullAd reads, and it is
                // written before the presenter reports a result.
                val currentTime = System.currentTimeMillis()
                AdConfig.getInstance(activity).apply {
                    lastFullAdShowTime = currentTime
                    saveConfig(activity)
                }
            }
        } catch (e: Exception) {
            // Any exception while presenting is reported as a failure and releases the callback.
            e.printStackTrace()
            onShowResult?.invoke(false, r())
            r()
            StringDecoder.decode("", "")
            AdLog.log()
            onShowResult = null
        }
    }

    /**
     * Only splash types forward the result to Flutter; for others this does nothing.
     */
    fun sendFlutterResultEvent(success: Boolean) {
        if (this is SplashFull || this is SplashThirdFull) {
            FlutterBootstrap.flutterApi?.sendOnMainThread(SplashFullUtils.TAG, success) {}
        }
    }

    /**
     * Detaches the presenter and loader listeners and nulls every hook; loadedAtMillis,
     * lastRequestMillis, showRequested and isLoaded keep their values.
     */
    open fun destroyAd(activity: Activity?) {
        r()
        StringDecoder.decode("", "")
        AdLog.log()
        adLoader?.let { loader ->
            loader.presenter?.destroy(activity)
            loader.onLoadedListener = null
            loader.onFailedListener = null
        }
        adLoader = null
        loadedAd = null
        onRequestStart = null
        onAdLoaded = null
        onAdFailed = null
        onAdImpression = null
        onAdClosed = null
        onShowResult = null
        onWaitRemaining = null
    }
}
