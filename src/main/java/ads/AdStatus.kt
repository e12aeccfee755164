package ads

import android.app.Activity
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.a.bm.BackAppOpenAd

/** Whether an ad is on screen or the open ad is still loading (the open ad then waits). */
object AdStatus {
    @JvmStatic
    fun isShowingAd(activity: Activity?): Boolean {
        val adActivity = R3GlobalLifecycleCallbacks.adActivity
        return adActivity != null && !adActivity.isDestroyed
    }

    @JvmStatic
    fun isLoadingAd(activity: Activity?): Boolean {
        val holder = BackAppOpenAd.instance.adHolder ?: return false
        return holder.adInstance == null
    }
}
