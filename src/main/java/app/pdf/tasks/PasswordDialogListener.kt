/*
 * Reacts to the three outcomes of the password dialog for a PDF browser activity. A confirmed
 * password is checked against the activity's core. On success it is stored and the document in
 * args is loaded; on failure the controller is told the password was wrong. Cancelling hides the
 * soft keyboard and finishes the activity shortly after. Dismissal asks the activity to close the
 * prompt.
 */
package app.pdf.tasks

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog

class PasswordDialogListener(
    val activity: BasePDFBrowserActivity,
    val args: Bundle
) : EnterPasswordDialog.PasswordDialogCallback {

    override fun onPasswordConfirmed(password: String) {
        activity.apply {
            // The password is stored and the dialog state cleared only after this check passes,
            // and both happen before loadDocument runs.
            if (core.authenticatePassword(password)) {

                setAuthState(2)

                currentPassword = password

                controller.updateDialogState(false, false)

                updateLoadState(1, "")

                loadDocument(args)

            } else {
                setAuthState(3)
                controller.onWrongPassword()
            }
        }
    }

    override fun onCancelled() {
        activity.apply {
            // hide the soft keyboard if showing
            val view = controller.inputView
            if (view != null) {
                val tok = view.windowToken
                if (this != null && tok != null) {
                    try {
                        val systemService = getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        )
                        val manager = systemService as InputMethodManager
                        manager.hideSoftInputFromWindow(tok, InputMethodManager.HIDE_NOT_ALWAYS)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            // The finish is posted 150 ms later rather than called at once, so the keyboard hide
            // request is issued first.
            handler.postDelayed({ finish() }, 150L)
        }
    }

    override fun onDismissed() {
        activity.closePasswordPrompt(true)
    }
}
