/*
 * Dispatches a click on type, casting target to each branch's class. Its main work is confirming
 * two input dialogs. Type 0 passes a non-empty password to the callback or shakes a warning. Type
 * 1 parses a page number and either jumps to it and closes the dialog or shows an error. The other
 * types set a rating, forward the click to an activity, or close a dialog or error view; unknown
 * types do nothing.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.emoji2.text.l_2
import app.rate.RateDialog
import com.common.pdfandwpscommon.dialog.GoToPageDialog
import com.common.pdfandwpscommon.w.PreviewErrorView
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
import app.crypto.StringDecoder
import app.util2.AppUtils
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3SelectImagePreviewActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.ConvertGuideDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.UpgradeDialog
// import pdfreader.pdfviewer.free.officetool.ui.widget.R3GuideLayout  // waits: missing

class DispatchClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as EnterPasswordDialog).run {
                    val password = passwordInput?.text?.toString().orEmpty()
                    // The callback only ever receives non-empty text; empty input shows and shakes
                    // the warning instead.
                    if (password.isEmpty()) {
                        passwordInput?.hint = ""
                        shakeTextView?.visibility = View.VISIBLE
                        shakeTextView?.startShake()
                    } else {
                        passwordCallback?.onPasswordConfirmed(password)
                    }
                }
            }

            1 -> {
                (target as GoToPageDialog).run {
                    // Input is trimmed, so whitespace-only entry takes the empty branch below.
                    val input = pageEditText?.text?.toString().orEmpty().trim()
                    if (input.isNotEmpty()) {
                        try {
                            // Text longer than 6 characters maps to Int.MAX_VALUE instead of
                            // overflowing toInt, so "12345678" lands in the out-of-range branch;
                            // non-numeric text of 6 or fewer characters throws and is caught
                            // below.
                            val pageNumber = if (input.length > 6) Int.MAX_VALUE
                            else input.toInt()
                            // When the loading tip is visible, an out-of-range page is ignored
                            // without any error.
                            if (pageNumber > pageCount) {
                                if (loadingTipText?.visibility != View.VISIBLE) {
                                    if (activity != null) {
                                        pageEditText?.let {
                                            try {
                                                // Runs after a 200 ms delay; a scheduling failure is
                                                // only printed.
                                                it.postDelayed(l_2(it, 1), 200L)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    showErrorTip(true)
                                    listener?.onCancel()
                                }
                            } else {
                                // A valid page goes to the listener, the field is cleared, and the
                                // keyboard is hidden when an activity and window token exist; then
                                // the dialog closes.
                                listener?.onGoToPage(pageNumber)
                                pageEditText?.setText("")
                                activity?.let { context ->
                                    pageEditText?.windowToken?.let { windowToken ->
                                        try {
                                            // "input_method" is Context.INPUT_METHOD_SERVICE, and
                                            // flag 2 below is InputMethodManager.HIDE_NOT_ALWAYS.
                                            val systemService = context.getSystemService("input_method")
                                            (systemService as InputMethodManager)
                                                .hideSoftInputFromWindow(windowToken, 2)
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                dismissSafely()
                            }
                        } catch (e: Throwable) {
                            // Parse failures such as non-numeric text are only printed, and the
                            // dialog stays open.
                            e.printStackTrace()
                        }
                    } else {
                        pageEditText?.setText("")
                        pageEditText?.hint = ""
                        // The warning text is formatted from a string resource with "1" and
                        // pageCount as arguments.
                        shakeView?.text = getString(2131886416, "1", pageCount.toString())
                        shakeView?.visibility = View.VISIBLE
                        shakeView?.startShake()
                    }
                }
            }

            2 -> {
                (target as PreviewErrorView).run {
                    onPageCloseClick?.invoke()
                }
            }

            3 -> {
                (target as RateDialog).run {
                    // A click sets 2, or sets 1 when the rating is already 2.
                    if (rating == 2) {
                        setRating(1)
                    } else {
                        setRating(2)
                    }
                }
            }

            // This branch and branches 5 and 6 throw NullPointerException on a null view.
            4 -> {
                (target as R3Img2PDFChooseActivity).onClick(view!!)
            }

            5 -> {
                (target as R3Img2PDFConvertActivity).onClick(view!!)
            }

            6 -> (target as R3SelectImagePreviewActivity).onClick(view!!)

            7 -> {
                (target as ConvertGuideDialog).cancel()
            }

            8 -> {
                (target as UpgradeDialog).dismiss()
            }

            else -> {
            }

            // waits for R3GuideLayout (missing)
            // else -> {
            //     (target as R3GuideLayout).run {
            //         AppUtils.logCompoundEvent(logContext, StringDecoder.decode("", ""), "", logParam)
            //         closeGuide()
            //     }
            // }
        }
    }

}
