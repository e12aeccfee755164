/*
 * Handles the lifecycle events of the BackAppOpenAd it wraps. A failure or a load releases that ad
 * for its current activity. A close stamps the load time and hands control back to the welcome
 * activity reached through the ad's config, which either shows an ad or proceeds right away, or
 * marks the show as pending when the activity was restored.
 */
package pdfreader.pdfviewer.free.officetool.a.bm

import aderror.AdError
import admodel.AdInfo
import android.content.Context
import app.crypto.StringDecoder
import openad.AppOpenAdListener
import pdfreader.pdfviewer.free.officetool.ui.WelcomeAdCallback
import app.util2.AppUtils
import app.share.MainHandler

class BackAdEventListener(
    val ad: BackAppOpenAd
) : AppOpenAdListener {
    override fun onAdError(adError: AdError) {
        StringDecoder.decode("", "")
        adError.toString()
        AppUtils.reportUnsupported()
        // A null adConfig skips the delayed check. A non-null one must be a WelcomeAdCallback, or
        // the cast throws before the ad is released.
        ad.adConfig?.let { config ->
            (config as WelcomeAdCallback).let { callback ->
                callback.welcomeActivity.postDelayedAdCheck()
            }
        }
        ad.releaseAd(ad.currentActivity)
    }

    override fun onAdLoaded(context: Context) {
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()
        // The load moment is recorded as lastShowTime, and the ad is then released at once instead
        // of being kept for a later show.
        ad.lastShowTime = System.currentTimeMillis()
        ad.releaseAd(ad.currentActivity)
    }

    override fun onAdStarted(context: Context, adInfo: AdInfo) {
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()
    }

    override fun onAdClosed(context: Context, adInfo: AdInfo) {
        ad.loadTime = System.currentTimeMillis()
        StringDecoder.decode("", "")
        AppUtils.reportUnsupported()
        ad.adConfig?.let { config ->
            (config as WelcomeAdCallback).let { callback ->

                callback.welcomeActivity.let { welcomeActivity ->
                    welcomeActivity.loadTimeoutTimer?.let { timer ->
                        timer.cancel()
                        welcomeActivity.loadTimeoutTimer = null
                    }
                    // Passing null clears every pending callback and message on the shared main
                    // handler, not only this listener's, so any queued timeout or delayed check is
                    // dropped.
                    MainHandler.InstanceHolder.INSTANCE.mainHandler.removeCallbacksAndMessages(
                        null
                    )
                    welcomeActivity.savedDuration = System.currentTimeMillis()
                    // A restored activity only records the request, while any other goes straight
                    // to showing or proceeding.
                    if (welcomeActivity.wasRestored) {
                        welcomeActivity.pendingAdShow = true
                    } else {
                        welcomeActivity.showAdOrProceed()
                    }
                }
            }
        }
    }
}
