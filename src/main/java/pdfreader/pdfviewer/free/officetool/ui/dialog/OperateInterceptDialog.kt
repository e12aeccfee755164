/*
 * Bottom sheet whose title and text come from the constructor and whose two buttons report to
 * cancelListener. The quit button closes the sheet and then calls onConfirm. The cancel button
 * calls the listener's cancel first and then closes. cancelListener is a public var that starts as
 * null, so clicks notify nothing until it is assigned.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.widget.TextView
import app.click.OnClickDelegate as ViewClickBinder
import com.lorretec.pdfeditor.viewer.dialog.BaseActionDialog
import app.ui.dialog.BaseBottomSheetDialog
import pdfreader.pdfviewer.free.officetool.R

class OperateInterceptDialog(context: Context, private val title: String, private val decText: String): BaseBottomSheetDialog(context) {

    var cancelListener: BaseActionDialog.ActionListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_operate_intercept
    }

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        // The ?. operator skips any id the layout lacks instead of throwing.
        findViewById<TextView>(R.id.title)?.text = title
        findViewById<TextView>(R.id.dec_tv)?.text = decText

        findViewById<TextView>(R.id.dia_intercept_quit)?.let {
            ViewClickBinder.bindClick(it) {
                cancel()
                cancelListener?.onConfirm()
            }
        }
        findViewById<TextView>(R.id.dia_intercept_cancel)?.let {
            ViewClickBinder.bindClick(it) {
                // The order is reversed from the quit button, so the listener runs before the
                // sheet closes.
                cancelListener?.cancel()
                cancel()
            }
        }
    }

    init {
        // Kotlin runs this after the constructor properties are set, so title and decText are
        // ready for initAfterContent.
        inflateContent()
    }
}
