package menu

import com.lorretec.wpslib.viewer.scroll.WPSScrollHandle

/** Run 3 s after a scroll handle was dragged to the end (kind 5): its turning icon stops. */
class DelayedMenuTask(private val handle: WPSScrollHandle, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) handle.pageNumView.clearAnimation()
    }
}
