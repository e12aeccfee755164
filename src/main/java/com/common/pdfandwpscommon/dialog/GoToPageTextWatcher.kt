/*
 * Keeps the go-to-page dialog's controls in step with the page field after each edit. It writes
 * straight into the dialog's public views: it shows the clear icon when there is text, selects the
 * positive button, hides the error tip and widens the end padding so text does not run under the
 * icon.
 */
package com.common.pdfandwpscommon.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View

class GoToPageTextWatcher(
    val dialog: GoToPageDialog,
    val activity: Context
) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        dialog.clearView?.visibility =
            if (editable?.length == 0) View.GONE else View.VISIBLE
        // Text of up to 6 characters is parsed. If parsing throws, for example on "abc", the catch
        // logs it and the button state and error tip stay as they were.
        try {
            val inputPage = dialog.pageEditText?.text?.toString()?.trim() ?: ""
            if (inputPage.isNotEmpty() && inputPage.length <= 6) {
                inputPage.toInt()
            }
            // The button is selected whenever the trimmed text is non-empty, whatever page number
            // it holds.
            if (inputPage.isNotEmpty()) {
                dialog.positiveButton?.isSelected = true
            } else {
                dialog.positiveButton?.isSelected = false
            }
            dialog.showErrorTip(false)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        editable?.let {
            if (it.isEmpty()) {
                // Converts dp to px with +0.5 rounding. At density 2.0, 12 dp gives 24.5, which
                // becomes 24 px, and 40 dp gives 80 px. The wider end padding leaves room for the
                // clear icon.
                dialog.pageEditText?.setPaddingRelative(
                    (12f * activity.resources.displayMetrics.density + 0.5).toInt(),
                    0,
                    (12f * activity.resources.displayMetrics.density + 0.5).toInt(),
                    0
                )
            } else {
                dialog.pageEditText?.setPaddingRelative(
                    (12f * activity.resources.displayMetrics.density + 0.5).toInt(),
                    0,
                    (40f * activity.resources.displayMetrics.density + 0.5).toInt(),
                    0
                )
            }
            // Whitespace-only input is cleared. Clearing triggers afterTextChanged again with
            // empty text, which then takes the empty-padding branch.
            if (it.isBlank()) {
                dialog.pageEditText?.text?.clear()
            }
        }
    }
}
