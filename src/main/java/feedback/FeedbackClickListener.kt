package feedback

import android.app.Dialog
import android.view.View
import pdfreader.pdfviewer.free.officetool.FeedbackHolder

/** Clicks of the feedback thank-you sheet (FeedbackRunnable); kind 0 is its OK button. */
class FeedbackClickListener(private val kind: Int, private val dialog: Dialog, private val holder: FeedbackHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> dialog.dismiss()
        }
    }
}
