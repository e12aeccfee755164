package com.lorretec.wpslib.viewer

import android.view.ViewTreeObserver

class ScrollHandleLayoutListener(
    private val activity: BaseWPSBrowserActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Reading the static field makes sure the activity class is initialised
        val firstPage = BaseWPSBrowserActivity.FIRST_PAGE
        val host = activity
        val handleView = host.scrollHandle
        if (!(handleView != null && host.pendingPage == handleView.height)) {
            val handle = host.scrollHandle
            if (handle != null) {
                val percent = handle.currentPercent
                if (percent >= 0.0f) {
                    val scrollHandle = handle.scrollHandle
                    scrollHandle?.setScroll(percent)
                }
            }
        }
        val view = host.scrollHandle
        host.pendingPage = view?.height ?: 0
    }
}
