/*
 * Handles the keyboard Done action for EnterFileNameDialog, using the same validation as its OK
 * button and reading and writing the dialog's fields through with(dialog).
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class FileNameEditorActionListener(
    val dialog: EnterFileNameDialog,
    val editText: AppCompatEditText,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView?,
        i: Int,
        keyEvent: KeyEvent?
    ): Boolean = with(dialog) {
        val handled: Boolean
        // Only Done is consumed; any other action returns false so the default handling continues.
        if (i == EditorInfo.IME_ACTION_DONE) {
            // view is asserted non-null, and the trimmed text is what gets validated and
            // submitted.
            val fileName: String = view!!.text.toString().trim()
            if (TextUtils.isEmpty(fileName)) {
                wrongNameLayout?.visibility = 0
                wrongNameText?.setText(this@FileNameEditorActionListener.editText.context.getString(2131886540))
            } else if (checkFunction(fileName) != false) {
                wrongNameLayout?.visibility = 0
                wrongNameText?.setText(this@FileNameEditorActionListener.editText.context.getString(2131886276))
            } else {
                callback.onNameEntered(fileName, fileName != defaultName)
                dismiss()
            }
            // The action is reported as handled whether the name was accepted or rejected.
            handled = true
        } else {
            handled = false
        }
        return handled
    }
}
