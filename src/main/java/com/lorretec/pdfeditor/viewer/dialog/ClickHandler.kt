package com.lorretec.pdfeditor.viewer.dialog

import android.view.View
import app.rate.RateDialog
import com.common.pdfandwpscommon.dialog.GoToPageDialog
// import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity  // waits: out of the build
// import pdfreader.pdfviewer.free.officetool.ui.dialog.GrantAccessDialog  // waits: out of the build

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

            // waits for R3Img2PDFChooseActivity (out of the build)
            // 3 -> {
            //     (listener as R3Img2PDFChooseActivity).onClick(view)
            // }

            // waits for GrantAccessDialog (out of the build)
            // else -> {
            //     (listener as GrantAccessDialog).run {
            //         dismiss()
            //         grantCallback?.invoke()
            //     }
            // }
            else -> {
            }
        }
    }

}
