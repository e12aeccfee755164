/*
 * Runs a splash screen that waits for an app-open ad and either shows it or moves on when loading
 * takes too long. The companion's startIfAdAvailable checks, in turn, the skip flag, whether the
 * ad is enabled, the network and the minimum interval since the last show. It then either shows an
 * already-loaded ad through the shared BackAppOpenAd singleton or launches this activity. onCreate
 * registers this screen with that singleton, builds an ordered list of ad requests from the
 * configured ad units, starts an AdLoader and schedules a CountdownTimer. showAdOrProceed and
 * postDelayedAdCheck then check the singleton again every 100 ms on the main handler, and the
 * lifecycle callbacks track paused time and save the state needed after recreation.
 */
package pdfreader.pdfviewer.free.officetool.ui

import adnetwork.AdNetwork
import adrequest.AdSpec
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.k_2
import androidx.appcompat.widget.u_2
import app.filebrowser.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.ads.ADRequestList
import network.NetworkUtil
import constants.AdConstants
import crypto.Crypto
import debug.DebugAdConfig
import app.crypto.StringDecoder
import loader.AdLoader
import app.log.Logger2
import nativead.NativeAdSource
import order.OrderBuilder
import orderconfig.OrderConfigHelper
import org.json.JSONArray
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.BackAdEventListener
import pdfreader.pdfviewer.free.officetool.a.bm.BackAppOpenAd
import app.util2.AppUtils
import provider.AdProvider
import settings.DebugSettings
import app.pdf.tasks.UiTaskRunner
import timer.CountdownTimer
import toast.ToastUtils
import util.DebugLogger
import app.share.MainHandler
import androidx.core.os.HandlerCompat
import app.locale.WindowFlagHelper as WindowUtils

/**
 * Splash activity that depends on BackAppOpenAd.instance for ad state and callbacks; onDestroy
 * clears the callbacks it registers there.
 */
class R3WelcomeOpenAdsActivity : BaseActivity() {

    // Animation views for top logo and bottom loading state
    var logoAnimation: LottieAnimationView? = null
    var loadingAnimation: LottieAnimationView? = null

    /**
     * Read and cleared in onResume, which then calls showAdOrProceed exactly once for each time
     * the flag is set.
     */
    var pendingAdShow = false

    // Lifecycle and state tracking
    var startTimeMillis = 0L
    /**
     * Pause accounting in onPause and onResume only runs while this is 0; it is saved and restored
     * through the bundle and reset by finish.
     */
    var savedDuration = 0L
    @JvmField var savedTimestamp = 0L
    /**
     * 0 means no pause is currently open; onResume adds the open interval to totalPausedMillis and
     * resets this back to 0.
     */
    var pauseStartMillis = 0L
    var totalPausedMillis = 0L

    /**
     * The same four key values are used for writing in onSaveInstanceState and for reading in
     * onCreate, so each restored field lines up with the one that was saved.
     */
    val keyRestored = StringDecoder.decode("", "")
    val keyStartTime = StringDecoder.decode("", "")
    val keyDuration = StringDecoder.decode("", "")
    val keyTimestamp = StringDecoder.decode("", "")

    /**
     * When true, onCreate returns before starting any load, and onResume falls back to
     * postDelayedAdCheck instead of the pending-show path.
     */
    @JvmField var wasRestored = false
    var paused = false

    // Timer for loading timeout to auto-proceed if ad doesn't load in time
    var loadTimeoutTimer: CountdownTimer? = null

    /**
     * Initialize UI components.
     * Locates Lottie animation views by their resource IDs.
     */
    override fun initViews() {
        // Both fields are nullable and every later use goes through a safe call, so a layout
        // without these ids leaves the screen running without animations.
        logoAnimation = findViewById(R.id.lav_anim_logo)
        loadingAnimation = findViewById(R.id.lv_lottie_list_load)
    }

    /**
     * Return the layout resource ID for this activity.
     */
    override fun getLayoutId(): Int = R.layout.activity_r3_open_ad

    /**
     * Makes the top logo and bottom loading animations visible and starts them.
     */
    override fun startAnimations() {
        logoAnimation?.apply {
            setVisibility(View.VISIBLE)
            playAnimation()
        }
        loadingAnimation?.apply {
            playAnimation()
            setVisibility(View.VISIBLE)
        }
    }

    /**
     * Initializes the activity with lifecycle tracking and open-ad orchestration.
     *
     * Flow:
     *  1. Restore previous instance state if the activity was recreated.
     *  2. If an open-ad can already be shown, go directly to [showAdOrProceed].
     *  3. Otherwise register with [BackAppOpenAd] and, unless an ad is already pending,
     *     build an ad request list and start loading it.
     *  4. Unless disabled by config, schedule a timeout ([CountdownTimer]).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowUtils.applyWindowFlags(this)
        super.onCreate(savedInstanceState)

        // Bundle.getLong returns 0 for a missing key, so any timestamp that was never saved comes
        // back as 0.
        if (savedInstanceState != null) {
            wasRestored = savedInstanceState.getBoolean(keyRestored, false)
            startTimeMillis = savedInstanceState.getLong(keyStartTime)
            savedDuration = savedInstanceState.getLong(keyDuration)
            savedTimestamp = savedInstanceState.getLong(keyTimestamp)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            DebugLogger.log()
        } else {
            StringDecoder.decode("", "")
            DebugLogger.log()
        }

        StringDecoder.decode("", "")
        DebugLogger.log()

        // If ad is already cached, show immediately.
        if (BackAppOpenAd.instance.canShowAd(this)) {
            showAdOrProceed()
            return
        }

        // A restored or closing screen stops here, so no second load request is built; a restored
        // screen relies on the delayed check posted from onResume instead.
        if (wasRestored || isFinishing || isDestroyed) {
            return
        }

        // The load start time is recorded only on a fresh start, never after a restore.
        startTimeMillis = System.currentTimeMillis()
        // The load callback and the current activity are handed to the shared singleton; onDestroy
        // sets adConfig and onResult back to null so the singleton no longer refers to this
        // screen.
        BackAppOpenAd.instance.adConfig = WelcomeAdLoadCallback(this)
        val ad = BackAppOpenAd.instance

        ad.currentActivity = this

        // A singleton still listening from an earlier round is released and reset. Otherwise a
        // load whose start is older than the interval is dropped; for example, with a 3,600,000 ms
        // interval and a start 4,000,000 ms ago the ad is released, while startTime 0 means no
        // load was ever started.
        if (ad.isListening) {
            StringDecoder.decode("", "")
            DebugLogger.log()
            ad.releaseAd(this)
            ad.isListening = false
        } else if (ad.startTime != 0L && System.currentTimeMillis() - ad.startTime > AppUtils.getIntervalMillis(this)) {
            StringDecoder.decode("", "")
            DebugLogger.log()
            ad.releaseAd(this)
        }

        // When needsReload() returns true, no new request list is built here and only the timeout
        // logic below still runs.
        if (ad.needsReload()) {
            StringDecoder.decode("", "")
            DebugLogger.log()
        } else {
            StringDecoder.decode("", "")
            DebugLogger.log()
            val requestList = ADRequestList(BackAdEventListener(ad))

            val jsonArray = JSONArray()

            // Only debug mode fills jsonArray; outside debug it stays empty, so orderedOrderValue
            // is "" and the server order is used further down.
            if (DebugSettings.getInstance(this).debugEnabled) {
                val debugOrigin = DebugAdConfig.getInstance(this).debugOpenAdOrigin
                if (debugOrigin == StringDecoder.decode("", "")) {
                    com.google.android.gms.internal.ads.a_2.e("", "", jsonArray, "", "", "", "")
                } else if (debugOrigin == StringDecoder.decode("", "")) {
                    jsonArray.put(StringDecoder.decode("", ""))
                } else {
                    com.google.android.gms.internal.ads.a_2.e("", "", jsonArray, "", "", "", "")
                }
            }
            // An empty array maps to "" so the TextUtils.isEmpty check below can choose between
            // the debug order and the server order.
            val orderedOrderValue = if (jsonArray.length() == 0) "" else jsonArray.toString()
            val sharedKey = AdConstants.commonConfig
            val orderBuilder = OrderBuilder()
            val list = ArrayList<AdSpec>()

            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            val tagD = StringDecoder.decode("", "")

            // Each configured ad unit adds one AdSpec, and null or empty ids are skipped, so the
            // list holds between zero and three entries, added in the order shared config, unit A,
            // unit B.
            if (!TextUtils.isEmpty(sharedKey)) {
                val param = u_2(sharedKey, 7)
                if ("" != "") {
                    (param.b as Bundle).putString("common_config", "")
                }
                list.add(AdSpec(AdProvider.TYPE, tagD, param))
            }

            val adUnitA = AdConstants.adUnitIdA
            val hasNoAdUnitA = adUnitA.isNullOrEmpty()
            val appId = AdConstants.appId

            // Unit A's bundle also carries the app id under the "app_id" key.
            if (!hasNoAdUnitA) {
                val ref = u_2(adUnitA, 7)
                (ref.b as Bundle).putString("app_id", appId)
                list.add(AdSpec(NativeAdSource.TYPE, "", ref))
            }

            val tagC = StringDecoder.decode("", "")
            val adUnitB = AdConstants.adUnitIdB
            if (!TextUtils.isEmpty(adUnitB)) {
                list.add(AdSpec(AdNetwork.TYPE, tagC, u_2(adUnitB, 7)))
            }

            // The server order is fetched once and passed, together with the same orderBuilder and
            // list, to three helpers called in this order.
            val orderConfigKey = AdConstants.orderConfigKey
            val serverOrder = Crypto.getServerOrder(this, orderConfigKey)
            val configKey = AdConstants.getConfigKey()

            StringDecoder.addAdRequests(
                null,
                orderBuilder,
                serverOrder,
                configKey,
                list,
            )

            OrderConfigHelper.parseOrderConfig(
                this,
                null,
                orderBuilder,
                serverOrder,
                list,
            )

            k_2.a(
                orderBuilder,
                serverOrder,
                appId,
                list,
            )

            // Without a debug order, the list is emptied when ToastUtils.shouldSkip is true and is
            // then ordered by a freshly fetched server order; with a debug order, that string is
            // used directly.
            if (TextUtils.isEmpty(orderedOrderValue)) {
                if (ToastUtils.shouldSkip(this)) {
                    list.clear()
                }

                val fallbackServerOrder = Crypto.getServerOrder(
                    this,
                    orderConfigKey,
                )

                k_2.Q(
                    fallbackServerOrder,
                    list,
                )
            } else {
                k_2.Q(orderedOrderValue, list)
            }
            // The request list receives the specs only after all ordering steps have run on them.
            requestList.addAll(list)

            // The loader is stored on the singleton before load is called, so the singleton
            // already holds it while loading runs.
            val adHolder = AdLoader()
            ad.adHolder = adHolder
            adHolder.load(this, requestList, true)

            // startTime feeds the staleness check at the top of a later onCreate; isResold is
            // reset here and set again by onPause when needsReload() is true.
            ad.startTime = System.currentTimeMillis()
            ad.isResold = false
        }

        // In debug mode the flag comes straight from DebugAdConfig. Otherwise a decrypted remote
        // value is compared with a decoded constant, and an empty remote value is first replaced
        // by a decoded default.
        val adsDisabled = if (DebugSettings.getInstance(this).debugEnabled) {
            val value = DebugAdConfig.getInstance(this).welcomeOpenAdsDisabled
            StringDecoder.decode("", "")
            Logger2.logEmpty()

            value
        } else {
            var value = Crypto.decrypt(StringDecoder.decode("", "") + "", "")

            StringDecoder.decode("", "")
            Logger2.logEmpty()

            if (TextUtils.isEmpty(value)) {
                value = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger2.logEmpty()
            }

            StringDecoder.decode("", "") == value
        }

        // When disabled, no timer is created, so the screen only moves on through the ad
        // callbacks.
        if (adsDisabled) {
            StringDecoder.decode("", "")
            DebugLogger.log()
        } else {
            // The timeout comes from debug config, or from a remote value parsed as a long; an
            // empty value falls back to 3000 ms, and a non-numeric one such as "abc" throws
            // NumberFormatException and also falls back to 3000 ms.
            val timeoutMillis = if (DebugSettings.getInstance(this).debugEnabled) {
                val value = DebugAdConfig.getInstance(this).welcomeOpenAnimTime
                StringDecoder.decode("", "")
                Logger2.logEmpty()

                value
            } else {
                val value = Crypto.decrypt(StringDecoder.decode("", "") + "", "")

                StringDecoder.decode("", "")
                Logger2.logEmpty()

                val parsedTimeout = if (!TextUtils.isEmpty(value)) {
                    try {
                        StringDecoder.decode("", "")
                        java.lang.Long.parseLong(value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        StringDecoder.decode("", "")
                        e.message
                        Logger2.logEmpty()
                        3000L
                    }
                } else {
                    3000L
                }

                StringDecoder.decode("", "")
                Logger2.logEmpty()

                parsedTimeout
            }

            StringDecoder.decode("", "")
            DebugLogger.log()

            // A timeout of zero or less means no timer is created at all.
            if (timeoutMillis > 0L) {
                // The timer is kept in a field so onDestroy can cancel it and drop the reference.
                loadTimeoutTimer = CountdownTimer(
                    timeoutMillis,
                    com.zaldadex.upgradelib.helper.a_2(this, 11)
                )
                loadTimeoutTimer?.start()
            }

        }

    }

    /**
     * Shows the loaded open-ad or proceeds if no ad is available.
     *
     * Flow:
     *  1. If an ad request is still pending, log the skip and bail out.
     *  2. Hand a [WelcomeResultCallback] to [BackAppOpenAd].
     *  3. If the ad can be shown ([BackAppOpenAd.canShowAd]) → trigger [BackAppOpenAd.loadAd].
     *     Otherwise delegate to [postDelayedAdCheck].
     */
    fun showAdOrProceed() {
        // A screen that is finishing or destroyed neither registers a callback nor starts a load.
        if (isDestroyed || isFinishing) {
            StringDecoder.decode("", "")
            hashCode()
            DebugLogger.log()
            return
        }

        // While the singleton reports that it is listening, this call returns without replacing
        // onResult or starting another load.
        if (BackAppOpenAd.instance.isListening) {
            StringDecoder.decode("", "")
            DebugLogger.log()
            return
        }

        // The result callback is put in place before loadAd is called, so it is already registered
        // when the load produces a result.
        BackAppOpenAd.instance.onResult = WelcomeResultCallback(this)

        if (BackAppOpenAd.instance.canShowAd(this)) {
            BackAppOpenAd.instance.loadAd(this)
        } else {
            // When no ad can be shown yet, this screen schedules another check instead of giving
            // up.
            postDelayedAdCheck()
        }
    }

    /**
     * Posts a follow-up task to the main handler after 100 ms, with this screen as its token.
     */
    fun postDelayedAdCheck() {
        // A closing screen posts nothing, so no follow-up task is queued after finish.
        if (isDestroyed || isFinishing) return
        // Passing this activity as the token lets onDestroy remove exactly the tasks posted here,
        // leaving other work on the shared main handler untouched.
        HandlerCompat.postDelayed(MainHandler.InstanceHolder.INSTANCE.mainHandler, UiTaskRunner(this, 15), this, 100L)
    }

    /**
     * Back presses are ignored while this screen is shown.
     */
    override fun onBackPressed() {
        // Back navigation disabled during ad splash flow
    }

    /**
     * Passing 0 and 0 to overridePendingTransition right after super.finish turns off the exit
     * animation; the three time fields are then reset to 0.
     */
    override fun finish() {
        super.finish()
        StringDecoder.decode("", "")
        DebugLogger.log()
        overridePendingTransition(0, 0)
        startTimeMillis = 0L
        savedDuration = 0L
        savedTimestamp = 0L
    }

    /**
     * Clean up resources and cancel pending operations.
     * Releases the ad callbacks, timer and Handler callbacks, and stops Lottie animations.
     */
    override fun onDestroy() {
        // The timer is cancelled before its field is cleared, so its expiry action cannot run
        // after the screen is gone.
        super.onDestroy()
        StringDecoder.decode("", "")
        DebugLogger.log()

        loadTimeoutTimer?.cancel()
        loadTimeoutTimer = null

        MainHandler.InstanceHolder.INSTANCE.mainHandler.removeCallbacksAndMessages(this) // only this screen's task
        BackAppOpenAd.instance.adConfig = null
        BackAppOpenAd.instance.onResult = null

        // Lottie animations are cancelled and cleared so they stop running on a destroyed view.
        logoAnimation?.apply {
            cancelAnimation()
            clearAnimation()
        }
        loadingAnimation?.apply {
            cancelAnimation()
            clearAnimation()
        }
    }

    /**
     * Track pause start for the paused-time accounting in [onResume].
     */
    override fun onPause() {
        super.onPause()
        StringDecoder.decode("", "")
        DebugLogger.log()

        // Marks the singleton's load when needsReload() is true; onCreate clears this flag again
        // after it starts a fresh load.
        if (BackAppOpenAd.instance.needsReload()) {
            BackAppOpenAd.instance.isResold = true
        }

        // The pause start is only recorded while savedDuration is 0, matching the check onResume
        // makes.
        paused = true
        if (savedDuration == 0L) {
            pauseStartMillis = System.currentTimeMillis()
        }
    }

    /**
     * Accumulate paused time, then post the delayed check or show a pending ad.
     */
    override fun onResume() {
        super.onResume()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        DebugLogger.log()
        paused = false
        // For example, a pause at 10,000 ms and a resume at 12,500 ms add 2,500 ms to the total;
        // resetting pauseStartMillis to 0 stops a later resume without a pause from counting that
        // span twice.
        if (savedDuration == 0L && pauseStartMillis > 0L) {
            totalPausedMillis += System.currentTimeMillis() - pauseStartMillis
            pauseStartMillis = 0L
        }

        // A restored screen skipped the load in onCreate, so it only polls through the delayed
        // check; otherwise a pending show request is carried out once.
        if (wasRestored) {
            postDelayedAdCheck()
        } else if (pendingAdShow) {
            pendingAdShow = false
            showAdOrProceed()
        }
    }

    /**
     * Persist state across activity recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // These four values are what onCreate reads back when the activity is recreated.
        super.onSaveInstanceState(outState)
        StringDecoder.decode("", "")
        DebugLogger.log()

        outState.apply {
            putBoolean(keyRestored, wasRestored)
            putLong(keyStartTime, startTimeMillis)
            putLong(keyDuration, savedDuration)
            putLong(keyTimestamp, savedTimestamp)
        }
    }

    companion object {
        // read by WelcomeAdCallback
        const val DEFAULT_KEY_FLAG = 0

        /**
         * Launches the welcome open ad from another activity.
         *
         * Checks performed in order:
         *  1. Skip check          – abort if [ToastUtils.shouldSkip] says so.
         *  2. Enabled check       – debug config or remote value decides whether the back open-ad is enabled.
         *  3. Network check       – abort if no network is available.
         *  4. Interval check      – skip if the last ad was shown within the interval (2-min default).
         *  5. Ad-ready check      – if an ad can be shown, show it directly.
         *  6. Otherwise launch [R3WelcomeOpenAdsActivity], which handles the full flow.
         */
        @JvmStatic
        fun startIfAdAvailable(activity: Activity?) {
            // Called from other screens, so a null, finishing or destroyed caller ends the flow at
            // once.
            if (activity == null || activity.isDestroyed || activity.isFinishing) return

            if (ToastUtils.shouldSkip(activity)) {
                StringDecoder.decode("", "")
                DebugLogger.log()
                return
            }

            // Debug mode reads the switch from DebugAdConfig; otherwise the ad counts as enabled
            // when AppUtils.isKeyPresent finds the decoded key.
            val enableBackOpenAd = if (DebugSettings.getInstance(activity).debugEnabled) {
                DebugAdConfig.getInstance(activity).backOpenAdEnabled.also {
                    StringDecoder.decode("", "")
                    Logger2.logEmpty()
                }
            } else {
                val isKeyPresent = AppUtils.isKeyPresent(activity, StringDecoder.decode("", "") + "")

                StringDecoder.decode("", "")
                Logger2.logEmpty()

                isKeyPresent
            }

            if (!enableBackOpenAd) {
                StringDecoder.decode("", "")
                DebugLogger.log()
                return
            }

            StringDecoder.decode("", "")
            DebugLogger.log()

            // Without a network no ad is shown and this activity is not launched.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                StringDecoder.decode("", "")
                DebugLogger.log()
                return
            }
            StringDecoder.decode("", "")
            DebugLogger.log()

            val ad = BackAppOpenAd.instance

            // The interval comes from debug config, or from a remote value parsed as a long; an
            // empty or unparsable value falls back to 2 × 60 × 1000 = 120,000 ms.
            val intervalMs = if (DebugSettings.getInstance(activity).debugEnabled) {
                val intervalTime = DebugAdConfig.getInstance(activity).backOpenAdIntervalTime

                StringDecoder.decode("", "")
                Logger2.logEmpty()

                intervalTime
            } else {
                val operation = Crypto.decrypt(StringDecoder.decode("", "") + "", "")

                StringDecoder.decode("", "")
                Logger2.logEmpty()

                val timeWithDefaultStr =
                    if (!TextUtils.isEmpty(operation)) {
                        try {
                            StringDecoder.decode("", "")
                            val parsedValue = java.lang.Long.parseLong(operation)
                            StringDecoder.decode("", "")
                            Logger2.logEmpty()
                            parsedValue
                        } catch (e: Exception) {
                            e.printStackTrace()

                            StringDecoder.decode("", "")
                            e.message
                            Logger2.logEmpty()

                            2 * 60 * 1000L
                        }
                    } else {

                        2 * 60 * 1000L
                    }

                StringDecoder.decode("", "")
                Logger2.logEmpty()

                timeWithDefaultStr
            }

            // For example, with the last show at 100,000 ms and now at 250,000 ms the gap is
            // 150,000 > 120,000, so the flow goes on; a gap exactly equal to the interval fails
            // the strict check, and a lastShowTime of 0 gives a gap equal to the current epoch
            // time.
            val timeSinceLastShow = System.currentTimeMillis() - ad.lastShowTime
            val shouldShow = timeSinceLastShow > intervalMs
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            DebugLogger.log()

            if (!shouldShow) {
                StringDecoder.decode("", "")
                DebugLogger.log()
                return
            }

            // An ad that is ready is shown straight over the calling activity; otherwise the
            // splash activity is started and runs the full load-and-wait flow.
            if (BackAppOpenAd.instance.canShowAd(activity)) {
                StringDecoder.decode("", "")
                DebugLogger.log()
                BackAppOpenAd.instance.loadAd(activity)
            } else {
                StringDecoder.decode("", "")
                DebugLogger.log()

                val intent = Intent(activity, R3WelcomeOpenAdsActivity::class.java)
                activity.overridePendingTransition(0, 0)
                activity.startActivity(intent)
            }
        }

    }


}
