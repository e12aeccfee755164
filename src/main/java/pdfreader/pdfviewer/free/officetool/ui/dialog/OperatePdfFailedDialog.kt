/*
 * Bottom sheet with a title, a description and one OK button that closes it and then runs
 * onOkClick. The texts are kept in titleText and decText as well as in the views. Text set by
 * setTexts is written to the views once they are bound and is reapplied whenever initAfterContent
 * binds them. Back dismisses the sheet, but taps outside it do not.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.widget.TextView
import app.click.OnClickDelegate as ViewClickBinder
import app.ui.dialog.BaseBottomSheetDialog
import pdfreader.pdfviewer.free.officetool.R

class OperatePdfFailedDialog(context: Context, private val onOkClick: () -> Unit): BaseBottomSheetDialog(context){

    private var titleView: TextView? = null
    private var decView: TextView? = null
    /**
     * Both stay empty until setTexts is called. initAfterContent copies them into the views.
     */
    private var titleText = ""
    private var decText = ""

    override fun getLayoutResId(): Int {
        return R.layout.dialog_operate_pdf_fail
    }

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        titleView = findViewById(R.id.title)
        titleView?.text = titleText

        decView = findViewById(R.id.dec_tv)
        decView?.text = decText

        findViewById<TextView>(R.id.operate_ok)?.let {
            ViewClickBinder.bindClick(it) {
                cancel()
                onOkClick.invoke()
            }
        }
    }

    fun setTexts(title: String, dec: String) {
        this.titleText = title
        this.decText = dec
        // The views are null until initAfterContent binds them. Until then these writes are
        // skipped, and the stored fields carry the text.
        titleView?.text = title
        decView?.text = dec
    }

    init {
        // With cancelable true and outside touches off, only back or the OK button closes the
        // sheet.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        inflateContent()
    }
}
