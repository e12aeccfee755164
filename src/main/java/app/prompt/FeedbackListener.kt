/*
 * Responds to the rating dialog's outcomes by logging analytics events and updating PromptHelper's
 * shared flags. A rate choice opens the feedback screen, a later choice asks for the prompt again,
 * and dismissal suppresses the back-open ad.
 */
package app.prompt

import android.app.Activity
import app.analytics.Analytics
import app.crypto.StringDecoder
import app.rate.RateAskDialog
import app.util2.AppUtils
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle
import pdfreader.pdfviewer.free.officetool.ui.search.MyFeedbackAct

class FeedbackListener(val activity: Activity) : RateAskDialog.RateDialogListener {
    /**
     * Re-applies the layout flags, then logs the rate event and launches MyFeedbackAct with a
     * decoded tag.
     */
    override fun onRate() {
        // immersive layout flags
        activity.window.decorView.systemUiVisibility = 14082
        Analytics.getInstance().trackEvent(StringDecoder.decode("", ""))
        AppUtils.logEventWithParam(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        MyFeedbackAct.Starter.start(activity, StringDecoder.decode("", ""))
    }

    /**
     * Resets shownFlag and asks PromptHelper to show the prompt again as a non-fresh start;
     * showPrompt returns at once while dialogVisible is still true.
     */
    override fun onLater() {
        AppUtils.logEventWithParam(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        PromptHelper.reportText = StringDecoder.decode("", "")
        PromptHelper.shownFlag = false
        PromptHelper.showPrompt(false, activity)
    }

    override fun onDismissed() {
        PromptHelper.dismissedFlag = false
        BackOpenAdLifeCycle.setSuppressAd(true)
    }

    override fun onBackPressed() {
        // immersive layout flags
        activity.window.decorView.systemUiVisibility = 14082
        Analytics.getInstance().trackEvent(StringDecoder.decode("",""))
        AppUtils.logEventWithParam(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
}
