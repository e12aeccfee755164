package feedback

import android.content.DialogInterface
import app.util2.AppUtils
import pdfreader.pdfviewer.free.officetool.FeedbackHolder

/** Dismissal of the feedback thank-you sheet (FeedbackRunnable); kind 0 stops its star animation. */
class FeedbackDismissListener(private val holder: FeedbackHolder, private val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                AppUtils.animationView?.cancelAnimation()
                AppUtils.animationView = null
            }
        }
    }
}
