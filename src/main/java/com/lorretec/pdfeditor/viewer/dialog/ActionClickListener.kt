/*
 * Dispatches a click on type to an action on target, which each branch casts to the class it
 * expects. Types 0 and 10 run an optional cancel callback and then close their dialog. Type 2
 * closes the go-to-page dialog, type 5 sets a rating, and type 7 scrolls the current search page
 * to the top. Types 3, 4, 6, 8 and 9 forward to the target's own handlers, and other types do
 * nothing.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.view.View
import app.rate.RateDialog
import com.common.pdfandwpscommon.dialog.GoToPageDialog
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.LoadFileErrorDialog
import app.crypto.StringDecoder
import app.util2.AppUtils
import com.inmobi.ads.InMobiNative
import com.inmobi.media.s4_2
// import com.lorretec.wpslib.viewer.BaseBrowserActivity  // waits: BaseBrowserActivity.handleClick (not recovered)
import pdfreader.pdfviewer.free.officetool.ui.convert.R3SelectImagePreviewActivity
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity
// import pdfreader.pdfviewer.free.officetool.ui.widget.R3GuideLayout  // waits: out of the build

class ActionClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The type and the target must match; a mismatched pair throws ClassCastException on
        // click.
        when (type) {
            0 -> {
                (target as EnterPasswordDialog).run {
                    // The dialog is dismissed even when no callback is set.
                    passwordCallback?.onCancelled()
                    dismissSafely()
                }
            }

            // waits for a handleClick member of BaseBrowserActivity (not recovered)
            // 1 -> {
            //     (target as BaseBrowserActivity).apply {
            //         handleClick()
            //     }
            // }

            2 -> {
                (target as GoToPageDialog).run {
                    dismissSafely()
                }
            }

            3 -> {
                (target as InMobiNative).run {
                    reportAdClickAndOpenLandingPage()
                }
            }

            4 -> {
                s4_2.a(target as s4_2, view)
            }

            5 -> {
                (target as RateDialog).run {
                    // A click sets 3, or sets 2 when the rating is already 3.
                    if (rating == 3) {
                        setRating(2)
                    } else {
                        setRating(3)
                    }
                }
            }

            6 -> (target as R3LanguageChooseAct).applyLanguageSetting()

            7 -> (target as PRTSearchActivity).run {
                // Nothing happens without a pager; the page at its current index must be a
                // PRTFileListFragment, or the cast throws.
                viewPager?.let {
                    (pageFragments[it.currentItem] as PRTFileListFragment).scrollToTop()
                }
            }

            // A null view throws NullPointerException here and in branch 9.
            8 -> (target as R3Img2PDFConvertActivity).onClick(view!!)

            9 -> (target as R3SelectImagePreviewActivity).onClick(view!!)

            10 -> {
                (target as LoadFileErrorDialog).run {
                    // The optional cancel callback runs before the dialog is cancelled.
                    cancelCallback?.onCancel()
                    cancel()
                }
            }

            else -> {
            }

            // waits for R3GuideLayout (out of the build)
            // else -> {
            //     (target as R3GuideLayout).run {
            //         AppUtils.logCompoundEvent(logContext, StringDecoder.decode("", ""), "", logParam)
            //         closeGuide()
            //     }
            // }
        }
    }

}
