/*
 * Mode 0 turns off click page switching on the scroll handle when one exists; any other mode logs
 * each of two one-shot events at most once and then always calls onBeforeOpen.
 */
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
                val handle: WPSViewerScrollHandleInter? = host.scrollHandleInter
                handle?.setClickSwitchPage(false)
            }
            else -> {
                if (!host.isLoading && host.getPageCount() > 1 && host.pageReady && host.firstPageEvent) {
                    // Clearing the flag before logging keeps event 4 from firing again; it also
                    // needs loading finished, more than one page and a ready page.
                    host.firstPageEvent = false
                    host.logEvent(4, "")
                }
                if (host.pageReady && host.tipEvent) {
                    host.tipEvent = false
                    host.logEvent(10, "")
                }
                host.onBeforeOpen()
            }
        }
    }
}
