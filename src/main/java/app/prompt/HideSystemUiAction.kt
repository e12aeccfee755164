/*
 * Action that restores the activity's layout flags, clears PromptHelper.uiHidden, logs an event
 * and suppresses the back-open ad; invoke always returns null.
 */
package app.prompt

import android.app.Activity
import functions.Action
import app.analytics.Analytics
import app.crypto.StringDecoder
import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle

class HideSystemUiAction(val activity: Activity):Action {
    override fun invoke(): Any? {
        // immersive layout flags
        activity.window.decorView.systemUiVisibility = 14082
        PromptHelper.uiHidden = false
        Analytics.getInstance().trackEvent(StringDecoder.decode("", ""))
        BackOpenAdLifeCycle.setSuppressAd(true)
        return null
    }
}
