package com.lorretec.wpslib.viewer

import com.lorretec.base.utils.ActionTracker

class FinishCallback(
    private val activity: BaseWPSBrowserActivity
) : ActionTracker() {
    override fun onAction() {
        val host = activity
        host.trackEvent(3, "")
        host.onFinishDone()
    }
}
