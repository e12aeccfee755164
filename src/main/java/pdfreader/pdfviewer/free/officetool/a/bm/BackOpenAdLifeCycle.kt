/*
 * Decides whether to show an app-open ad when the whole process returns to the foreground.
 * Activity callbacks keep currentActivity pointing at the latest started or resumed activity. The
 * process-level ON_START handler reads that activity after a chain of early exits: a one-shot skip
 * flag, a suppress flag, any of four full-screen ads still loading, and an upgrade in progress.
 * Onboarding, splash, ad, preview and policy screens are then excluded. On other screens it either
 * loads BackAppOpenAd or falls back to R3WelcomeOpenAdsActivity. The companion flags are shared
 * process-wide and changed from outside.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import ads.AdStatus

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.solrelix.ugl.helper.UpgradeHelper
import com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity
import com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity
import com.google.android.gms.ads.AdActivity

import dev.rotech.common.core.activity.PolicyActivity

import logging.LogUtil

import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeActivity
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeOpenAdsActivity
import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity
import pdfreader.pdfviewer.free.officetool.ui.search.R3ShareActivity

import preview.PreViewActivity

import upgrade.AppComponents

import util.StringUtil

class BackOpenAdLifeCycle(
    application: R3Application,
): LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Holds a strong reference; it is null before any activity starts and after that same activity
     * is destroyed.
     */
    private var currentActivity: Activity? = null

    init {
        // Both registrations are needed: activity callbacks supply currentActivity, and the
        // ProcessLifecycleOwner observer supplies onStart.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        StringUtil.decode("", "")
        currentActivity.toString()
        LogUtil.log()
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        StringUtil.decode("", "")
        currentActivity.toString()
        LogUtil.log()
        // This set matches the exclusion list in onStart. Here a match only logs and changes no
        // state.
        if (activity is AdActivity
            || activity is R3WelcomeActivity
            || activity is R3SplashActivity
            || activity is R3WelcomeOpenAdsActivity
            || activity is R3ShareActivity
            || activity is R3LanguageChooseAct
            || activity is R3NewUserGuideActivity
            || activity is PreViewActivity
            || activity is PolicyActivity
            || activity is TTFullScreenExpressVideoActivity
            || activity is TTAppOpenAdActivity
            || activity is TTLandingPageActivity
        ) {
            StringUtil.decode("", "")
            currentActivity.toString()
            LogUtil.log()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when the destroyed activity is the stored one. Destroying an
        // older activity after a newer one started therefore keeps the newer reference.
        if (activity == currentActivity) {
            currentActivity = null
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground, not on
     * each switch between its activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        StringUtil.decode("", "")
        LogUtil.log()
        // Checked before suppressAd, so a pending skip is used up on the next foreground even
        // while ads are suppressed. It covers exactly one start.
        if (skipNextStart) {
            setSkipNextStart(false)
            StringUtil.decode("", "")
            LogUtil.log()
            return
        }
        // Unlike the skip flag, this is not cleared here; it holds until setSuppressAd(false) or
        // reset().
        if (suppressAd) {
            StringUtil.decode("", "")
            LogUtil.log()
            return
        }
        // If any of these four full-screen ads reports isAdLoading, this start is skipped
        // entirely.
        if (
            ExitPreviewFull.instance.isAdLoading ||
            SplashFull.get().isAdLoading
            || SplashThirdFull.get().isAdLoading
            || Img2PdfFull.instance.isAdLoading
        ) {
            StringUtil.decode("", "")
            LogUtil.log()
            return
        }
        AppComponents.getInstance()
        if (UpgradeHelper.upgrading) {
            return
        }
        // joins when R3MainActivity (home) has its notification dialog (mNotificationDialog):
        // if (currentActivity is R3MainActivity
        //     && (currentActivity as R3MainActivity).mNotificationDialog.get().isShowing) {
        //     return
        // }
        currentActivity?.run {
            // Inside run, this is the stored activity; when currentActivity is null the whole
            // block is skipped. Screens in this list only log and get no ad from this handler.
            if (this is R3SplashActivity
                || this is R3ShareActivity
                || this is AdActivity
                || this is R3WelcomeActivity
                || this is R3WelcomeOpenAdsActivity
                || this is PreViewActivity
                || this is PolicyActivity
                || this is R3LanguageChooseAct
                || this is R3NewUserGuideActivity
                || this is TTFullScreenExpressVideoActivity
                || this is TTAppOpenAdActivity
                || this is TTLandingPageActivity
            ) {
                StringUtil.decode("", "")
                currentActivity.toString()
                LogUtil.log()
            } else {
                StringUtil.decode("", "")
                currentActivity.toString()
                LogUtil.log()
                if (this is R3MainActivity) {
                    // On the main screen, its own ad showing or loading wins; returning here
                    // leaves adShown and mainActivityHandled unchanged.
                    if (AdStatus.isShowingAd(this) || AdStatus.isLoadingAd(this)) {
                        StringUtil.decode("", "")
                        LogUtil.log()
                        return
                    }
                    mainActivityHandled = true
                }
                // Set before either branch below runs, so it becomes true whether or not an ad
                // ends up appearing.
                adShown = true
                StringUtil.decode("", "")
                currentActivity.toString()
                LogUtil.log()
                // When BackAppOpenAd accepts this activity it loads and the fallback is skipped;
                // otherwise startIfAdAvailable receives the activity.
                if (BackAppOpenAd.instance.canShowAd(this)) {
                    StringUtil.decode("", "")
                    currentActivity.toString()
                    LogUtil.log()
                    BackAppOpenAd.instance.loadAd(this)
                    return
                }
                R3WelcomeOpenAdsActivity.startIfAdAvailable(this)
            }
        }
    }

    companion object {
        /**
         * Companion fields live once per process, not per observer instance.
         */
        private var suppressAd = false

        private var skipNextStart = false

        /**
         * Only ever set to true in this class; anything reading it must clear it elsewhere.
         */
        var adShown = false

        /**
         * Becomes true only after a foreground start on R3MainActivity passed the ad showing and
         * loading check.
         */
        var mainActivityHandled = false

        @JvmField var isShowingAd = false

        init {
            StringUtil.decode("", "")
        }

        /**
         * A true value makes the next process ON_START return early and clear the flag again.
         */
        fun setSkipNextStart(value: Boolean) {
            StringUtil.decode("", "")
            LogUtil.log()
            skipNextStart = value
        }

        fun setSuppressAd(value: Boolean) {
            StringUtil.decode("", "")
            LogUtil.log()
            suppressAd = value
        }

        /**
         * Clears only suppressAd; skipNextStart, adShown and mainActivityHandled keep their
         * values.
         */
        fun reset() {
            StringUtil.decode("", "")
            LogUtil.log()
            setSuppressAd(false)
        }
    }

}
