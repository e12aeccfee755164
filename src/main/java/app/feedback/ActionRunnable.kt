package app.feedback

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
// import app.callback.ThemeCallback (not recovered; kind 1 waits for it)
// import app.task.Task2 (not recovered; kind 2 waits for it)
import com.zaldadex.upgradelib.helper.UpgradeCheckBase
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.g6_2
import com.inmobi.media.gd_2
import com.inmobi.media.vc_2
import kotlin.jvm.internal.Ref

/**
 * kind selects the action, and arg0 and arg1 must have the types cast for that kind, otherwise
 * ClassCastException.
 */
class ActionRunnable(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // The bitmap is read from the Ref holder when run, not when this object is created.
            0 -> (arg0 as ImageView).setImageBitmap((arg1 as Ref.ObjectRef<*>).element as Bitmap)
            // waits for app.callback.ThemeCallback (not recovered) and an AppUpdateManager.start of that form:
            // 1 -> {
            //     val activity = arg0 as Activity
            //     val task = arg1 as UpgradeCheckBase
            //     // The upgrade flow is skipped if the activity is already finishing or destroyed.
            //     if (!activity.isDestroyed && !activity.isFinishing) {
            //         task.getUpgradeManager().start(activity, ThemeCallback(task, 1))
            //     }
            // }
            // waits for app.task.Task2 (a task library's callbacks, not recovered):
            // 2 -> {
            //     val work = arg0 as Runnable
            //     val callback = arg1 as Task2.TaskCallback
            //     // Exceptions from work go to the callback owner's onFailure instead of the running
            //     // thread. callback must be an OwnedCallback.
            //     try {
            //         work.run()
            //     } catch (ex: Exception) {
            //         (callback as Task2.OwnedCallback).owner.onFailure(ex)
            //     }
            // }
            3 -> com.inmobi.ads.controllers.a_2.a(arg0 as Context, arg1 as com.inmobi.ads.controllers.a_2)
            4 -> com.inmobi.ads.controllers.b_2.b(arg0 as com.inmobi.ads.controllers.b_2, arg1 as AdMetaInfo)
            5 -> com.inmobi.ads.controllers.e_2.m(arg0 as com.inmobi.ads.controllers.e_2, arg1 as com.inmobi.ads.banner.a_2)
            6 -> com.inmobi.ads.controllers.e_2.j(arg0 as com.inmobi.ads.controllers.e_2, arg1 as vc_2)
            7 -> g6_2.a(arg0 as g6_2, arg1 as String)
            else -> gd_2.a(arg0 as gd_2, arg1)
        }
    }
}
