/*
 * Narrows a wrapped guide label to fit its text. When the label spans more than one line, its
 * width becomes its widest laid-out line plus the 32dp dimension, so no empty space is left beside
 * the wrapped lines.
 */
package pdfreader.pdfviewer.free.officetool.ui

import android.widget.LinearLayout
import pdfreader.pdfviewer.free.officetool.R

class LanguageChooseWidthAdjuster internal constructor(private val activity: R3LanguageChooseAct) :
    Runnable {
    /**
     * This needs a TextView that has already been laid out, because TextView.getLayout() returns
     * null before the first layout pass.
     */
    override fun run() {
        // When the text wraps, size it to its longest line plus padding
        if (activity.guideSelectText.lineCount > 1) {
            var max = 0
            for (i in 0 until activity.guideSelectText.lineCount) {
                val currLineWidth = activity.guideSelectText.layout.getLineWidth(i)
                // Line widths are floats and are truncated here. Lines of 180.6 and 240.2 px give
                // a max of 240, and with dp_32 at 64 px the width becomes 304.
                if (currLineWidth > max) max = currLineWidth.toInt()
            }
            val layoutParams =
                activity.guideSelectText.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = max + activity.resources.getDimensionPixelSize(R.dimen.dp_32)
            activity.guideSelectText.layoutParams = layoutParams
        }
    }
}
