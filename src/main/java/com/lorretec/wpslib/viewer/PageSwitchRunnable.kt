package com.lorretec.wpslib.viewer

import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter

class PageSwitchRunnable(
    private val activity: BaseWPSBrowserActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        val host = activity
        when (mode) {
            0 -> {
                // Reading the static field makes sure the activity class is initialised
                val firstPage = BaseWPSBrowserActivity.FIRST_PAGE
                val handle: WPSViewerScrollHandleInter? = host.scrollHandle
                handle?.setClickSwitchPage(false)
            }
            else -> {
                if (!!host.loadFinished && host.getPageCount() > 1 && host.isReady && host.isHintPending) {
                    host.isHintPending = false
                    host.trackEvent(4, "")
                }
                if (host.isReady && host.isFirstShowPending) {
                    host.isFirstShowPending = false
                    host.trackEvent(10, "")
                }
                host.onBeforeOpen()
            }
        }
    }
}
