/*
 * Keeps one process-wide app-open ad and decides whether it may still be shown. loadAd shows the
 * ad held in adHolder on the given activity and reports success or failure through onResult, and a
 * successful show stamps loadTime. canShowAd uses that stamp to drop the ad once it is older than
 * a limit. The limit comes from debug config, a remote value or a one-hour default. releaseAd
 * clears the holder and the result callback, so the next ad starts empty.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import app.adconfig.AdConfig2
import adload.AdLoadConfig
import android.app.Activity
import appopen.AdHolder
import fullscreen.AdShowCallback
import logging.DebugLogger
import remoteconfig.RemoteConfig as RemoteConfigStore
import app.recentfiles.AppConfig
import app.crypto.StringDecoder
import app.util2.AppUtils
import kotlin.LazyThreadSafetyMode

class BackAppOpenAd private constructor() {

    /**
     * Holds the current ad instance and its listeners. Null means there is nothing to show, and
     * releaseAd sets it back to null.
     */
    var adHolder: AdHolder? = null
    /**
     * Millisecond timestamp written here when a show succeeds. A value of 0 makes canShowAd skip
     * the expiry check.
     */
    var loadTime: Long = 0

    var lastShowTime: Long = 0
    var startTime: Long = 0

    // 监听标志
    var isListening = false

    // 是否被关闭标志
    private var isDismissed = false

    // set when the welcome open-ad screen pauses with a stale ad
    var isResold = false

    var adConfig: AdLoadConfig? = null
    var currentActivity: Activity? = null

    /**
     * Receives true after a successful show, and false when the instance is unusable or the show
     * fails. releaseAd clears it, so it must be set again before the next use.
     */
    var onResult: ((Boolean) -> Unit)? = null

    companion object {
        private val TAG: String = StringDecoder.decode("", "")

        /**
         * Created once on first access. The synchronized lazy mode makes concurrent first calls
         * share the same instance.
         */
        val instance: BackAppOpenAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BackAppOpenAd()
        }

        /**
         * Buckets a duration into one of seven labels, with inclusive upper bounds of 5, 10, 15,
         * 20, 30 and 60 seconds plus an open top bucket. For example, 12000 ms is past 10000 and
         * falls into the 15000 bucket.
         */
        fun getTimeRangeLabel(durationMillis: Long): String {
            StringDecoder.decode("", "")
            return when {
                durationMillis <= 5000L -> StringDecoder.decode("", "")
                durationMillis <= 10000L -> StringDecoder.decode("", "")
                durationMillis <= 15000L -> StringDecoder.decode("", "")
                durationMillis <= 20000L -> StringDecoder.decode("", "")
                durationMillis <= 30000L -> StringDecoder.decode("", "")
                durationMillis <= 60000L -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
        }
    }

    /**
     * Shows the ad that is already held rather than requesting one. With no holder nothing is
     * shown and onResult is not called. A null activity returns before isListening is set.
     */
    fun loadAd(h: Activity?) {
        currentActivity = h
        if (h == null) return

        val className = h::class.java.simpleName
        StringDecoder.decode("", "") + className
        AppUtils.reportUnsupported()

        adHolder?.let { holder ->
            val callback = AdShowCallback { shown ->
                if (h.isFinishing || h.isDestroyed) {
                    AppUtils.reportUnsupported()
                    return@AdShowCallback
                }

                AppUtils.reportUnsupported()
                if (shown) {
                    loadTime = System.currentTimeMillis()
                    onResult?.invoke(true)
                } else {
                    onResult?.invoke(false)
                }
            }
            val adInstance = holder.adInstance
            // An instance that exists but reports itself unavailable is treated like a failed
            // show, and the callback is called directly with false.
            if (adInstance != null && adInstance.isAvailable()) {
                holder.adInstance!!.show(h, callback)
            } else {
                callback.onShowResult(false)
            }
        }

        isListening = true

    }

    /**
     * Returns true only when an available instance exists and, if loadTime is set, its age is
     * within the limit. An expired ad is released as a side effect.
     */
    fun canShowAd(activity: Activity?): Boolean {
        // 1. 检查广告实例是否有效
        val holder = adHolder ?: return false
        val adInstance = holder.adInstance
        if (adInstance == null || !adInstance.isAvailable()) {
            return false
        }

        // 2. 检查是否超过缓存时限
        if (loadTime != 0L) {
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - loadTime

            // With no activity the limit is one hour. Debug mode uses the configured minutes.
            // Otherwise the remote string is read as minutes, falling back to 60 when it is blank
            // or not an integer. For example, a remote value of 30 gives 30 * 60 * 1000 =
            // 1,800,000 ms.
            val maxCacheDuration = if (activity == null) {
                3600 * 1000L  // 1小时 in ms
            } else {
                if (AppConfig.getInstance(activity).openDebug) {
                    // 调试模式
                    val expiredMinutes = AdConfig2.getInstance(activity).openAdLoadExpiredTime
                    StringDecoder.decode("", "")
                    DebugLogger.log()
                    expiredMinutes * 60 * 1000L
                } else {
                    val param = RemoteConfigStore.getString(StringDecoder.decode("", "") + "", "")
                    StringDecoder.decode("", "")
                    DebugLogger.log()

                    val minutes = if (param.isNotBlank()) {
                        try {
                            StringDecoder.decode("", "")
                            val parsed = param.toInt()
                            StringDecoder.decode("", "")
                            DebugLogger.log()
                            parsed
                        } catch (e: Exception) {
                            e.printStackTrace()
                            60
                        }
                    } else {
                        60
                    }
                    minutes * 60 * 1000L
                }
            }

            // The comparison is strict, so an ad exactly at the limit is still accepted.
            if (diff > maxCacheDuration) {
                StringDecoder.decode("", "")
                AppUtils.reportUnsupported()
                releaseAd(activity)
                return false
            }
        }

        return true
    }

    /**
     * True only when a holder exists but its instance is missing or unavailable. With no holder at
     * all this returns false.
     */
    fun needsReload(): Boolean {
        // 检查广告实例是否已失效
        val holder = adHolder
        if (holder != null) {
            val adInstance = holder.adInstance
            if (adInstance == null || !adInstance.isAvailable()) {
                StringDecoder.decode("", "")
                AppUtils.reportUnsupported()
                return true
            }
        }

        return false
    }

    /**
     * Destroys the instance with the given activity and detaches both listeners. It then drops the
     * holder and onResult, and leaves loadTime unchanged.
     */
    fun releaseAd(activity: Activity?) {
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()
        adHolder?.let { holder ->
            holder.adInstance?.destroy(activity)
            holder.loadListener = null
            holder.showListener = null
        }
        adHolder = null
        onResult = null
    }


}
