/*
 * Function object that restores the password field's hint, padded with spaces, and hides the
 * warning text.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.view.View

internal class EnterPasswordDialogInitView2(
    private val dialog: EnterPasswordDialog,
) : () -> Unit {

    override fun invoke() {
        dialog.passwordInput?.hint = " ${dialog.getString(2131886402)} "
        dialog.shakeTextView?.visibility = View.GONE
    }

}
