package r6

import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter
import kotlin.jvm.internal.Ref

/** Sets a viewer layout's page counter text (kind 0). */
class PageNumTextUpdater(
    private val kind: Int,
    private val text: Ref.ObjectRef<String>,
    private val layout: WPSViewerScrollHandleInter
) : Runnable {
    override fun run() {
        if (kind == 0) layout.pageNumView?.text = text.element
    }
}
