package tasks

import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter

/** A viewer layout's deferred step by kind; kind 4 (after a layout switch) rebuilds its scroll handle. */
class ScrollHandleTask(private val layout: WPSViewerScrollHandleInter, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) WPSViewerScrollHandleInter.swipeVerticalLater(layout)
    }
}
