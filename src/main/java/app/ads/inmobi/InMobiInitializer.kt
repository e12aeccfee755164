/*
 * Makes sure the InMobi SDK is started once, using two flags shared with its completion callback.
 * A call made while init is running gets false at once, and a call after success gets true without
 * touching the SDK. Otherwise the work goes to the UI thread as a type 0 DispatchTask. When it
 * finishes, InitCallback clears the in-progress flag, records success, and answers the listener.
 */
package app.ads.inmobi

import android.app.Activity
import com.inmobi.sdk.SdkInitializationListener
import app.util2.AppUtils
import org.json.JSONObject

object InMobiInitializer {
    /**
     * True from the moment a call starts init until the SDK reports back or posting fails.
     */
    var initInProgress = false
    /**
     * Set only by a successful SDK callback, and never cleared.
     */
    var initDone = false

    // The InMobi adapter's five ad classes (ThumbnailStyleable, InMobiBannerAd, InMobiInterstitialAd,
    // InMobiNativeAd, InMobiRewardedAd) were never recovered; nothing reads their names:
    // val firstTypeName = ThumbnailStyleable::class.java.name
    // val secondTypeName = InMobiBannerAd::class.java.name
    // val thirdTypeName = InMobiInterstitialAd::class.java.name
    // val fourthTypeName = InMobiNativeAd::class.java.name
    // val fifthTypeName = InMobiRewardedAd::class.java.name

    fun initialize(activity: Activity, accountId: String, listener: InitListener) {
        // A second caller is not queued: it gets false even if the first init later succeeds.
        if (initInProgress) {
            listener.onInitComplete(false)
            return
        }

        initInProgress = true

        if (!initDone) {
            try {
                val consentObject = JSONObject()
                // On the UI thread this runs at once, so SDK init errors can reach the catch
                // below.
                activity.runOnUiThread(
                    DispatchTask(
                        0,
                        activity,
                        accountId,
                        consentObject,
                        listener
                    )
                )
            } catch (th: Throwable) {
                th.printStackTrace()
                // Clearing the flag here lets a later call try again.
                initInProgress = false
                listener.onInitComplete(false)
            }
        } else {
            // Clears the flag set just above, because no init is actually running.
            initInProgress = false
            listener.onInitComplete(true)
        }
    }

    class InitCallback(
        private val listener: InitListener,
        private val activity: Activity
    ) : SdkInitializationListener {
        override fun onInitializationComplete(error: Error?) {
            // On failure initDone stays false, so the next initialize call starts init again.
            if (error != null) {
                initInProgress = false
                listener.onInitComplete(false)
                AppUtils.getInstance()
                activity.applicationContext
                AppUtils.logMessage("InMobi Init failed:${error.message}")
            } else {
                // Both flags are set before the listener is called, so a listener that calls
                // initialize again gets true at once.
                initInProgress = false
                initDone = true
                listener.onInitComplete(true)
                AppUtils.getInstance()
                activity.applicationContext
                AppUtils.logMessage("InMobi Init Successful")
            }
        }
    }
}
