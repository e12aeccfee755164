package app.pagelist

import android.view.View
import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter

/** A tap on a page of an office page list counts as a tap on the viewer layout that holds it. */
class PageClickListener(private val handle: WPSViewerScrollHandleInter) : View.OnClickListener {
    override fun onClick(v: View) {
        handle.onSingleTap()
    }
}
