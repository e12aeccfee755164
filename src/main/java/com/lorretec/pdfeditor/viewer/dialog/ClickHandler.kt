/*
 * Dispatches clicks on type to listener, cast per branch. Type 0 toggles password visibility, 1
 * clears the page field, 2 sets the rating to 1 (or 0 if it is already 1), and 3 forwards the
 * click.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.view.View
import app.rate.RateDialog
import com.common.pdfandwpscommon.dialog.GoToPageDialog
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.GrantAccessDialog

class ClickHandler(
    val listener: View.OnCreateContextMenuListener,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (listener as EnterPasswordDialog).togglePasswordVisibility()
            }

            1 -> {
                (listener as GoToPageDialog).pageEditText?.setText("")
            }

            2 -> {
                (listener as RateDialog).run {
                    if (rating == 1) {
                        setRating(0)
                    } else {
                        setRating(1)
                    }
                }
            }

            3 -> {
                (listener as R3Img2PDFChooseActivity).onClick(view!!)
            }

            else -> {
                (listener as GrantAccessDialog).run {
                    // Every type outside 0–3 lands here, so listener must be a GrantAccessDialog;
                    // it is dismissed before its callback runs.
                    dismiss()
                    grantCallback?.invoke()
                }
            }
        }
    }

}
