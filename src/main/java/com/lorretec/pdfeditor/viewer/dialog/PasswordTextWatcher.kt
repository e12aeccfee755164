/*
 * Keeps EnterPasswordDialog's controls in step with the password text after every edit, through
 * the dialog's public fields.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class PasswordTextWatcher(private val dialog: EnterPasswordDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Any edit hides the error tip; with null text the toggle stays visible and the button
        // stays unselected.
        dialog.errorTipLayout?.visibility = View.GONE
        dialog.visibilityToggle?.visibility = if (s != null && s.length == 0) View.GONE else View.VISIBLE
        dialog.positiveButton?.isSelected = s != null && s.length != 0

        val isEmpty = TextUtils.isEmpty(dialog.passwordInput?.text)
        if (!isEmpty) {
            // A spacing of 0.35 applies only to non-empty masked input, where passwordMasked is
            // false.
            val spacing = if (!dialog.passwordMasked) 0.35f else 0.0f
            dialog.passwordInput?.letterSpacing = spacing
        } else {
            dialog.passwordInput?.letterSpacing = 0.0f
        }
    }
}
