package com.lorretec.wpslib.viewer

import com.lorretec.base.utils.ActionTracker

class CloseCallback(
    private val activity: BaseWPSBrowserActivity
) : ActionTracker() {
    override fun onAction() {
        val host = activity
        host.toolbarEnabled = false
        host.trackEvent(2, "")
        host.onCloseFinished()
    }
}
