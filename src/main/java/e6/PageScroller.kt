package e6

import android.widget.OverScroller
import com.lorretec.wpslib.system.beans.pagelist.APageListView

/** Moves a page list by the offset queued in pendingY when run on the list's queue. */
class PageScroller(@JvmField val listView: APageListView) : Runnable {
    @JvmField
    var scroller: OverScroller? = OverScroller(listView.context)
    @JvmField
    var lastX = 0
    @JvmField
    var lastY = 0
    @JvmField
    var pendingY = 0

    override fun run() {
        val dy = pendingY
        pendingY = 0
        listView.scrollBy(lastX, dy - lastY)
    }

    companion object {
        @JvmField
        var maxZoom = 10f
    }
}
