/*
 * Asks the guide layout to redraw after each global layout pass of the observed view tree.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.view.ViewTreeObserver

class GuideInvalidateListener(private val guideLayout: R3GuideLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        guideLayout.postInvalidate()
    }
}
