package app.tracker

import android.app.Activity
import analytics.Analytics

/** Screen-view helper under another name: logs the screen locally. */
object ActivityTracker {
    @JvmStatic
    fun track(activity: Activity) = Analytics.getInstance().logEvent(activity.javaClass.simpleName)
}
