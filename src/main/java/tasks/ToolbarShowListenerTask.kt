package tasks

import com.lorretec.wpslib.viewer.BaseBrowserActivity

/** A viewer's deferred step by kind; kind 4 (after a rotation) gives the ad area its natural height again. */
class ToolbarShowListenerTask(private val activity: BaseBrowserActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) BaseBrowserActivity.resetAdLayout(activity)
    }
}
