package com.lorretec.pdfeditor.viewer.dialog

import android.view.View
import app.rate.RateDialog
import com.common.pdfandwpscommon.dialog.GoToPageDialog
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.LoadFileErrorDialog
import app.crypto.StringDecoder
import app.util2.AppUtils
// import com.inmobi.ads.InMobiNative  // waits: out of the build
// import com.inmobi.media.s4_2  // waits: out of the build
// import com.lorretec.wpslib.viewer.BaseBrowserActivity  // waits: out of the build
// import pdfreader.pdfviewer.free.officetool.ui.convert.R3SelectImagePreviewActivity  // waits: out of the build
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity
// import pdfreader.pdfviewer.free.officetool.ui.widget.R3GuideLayout  // waits: out of the build

class ActionClickListener(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as EnterPasswordDialog).run {
                    passwordCallback?.onCancelled()
                    dismissSafely()
                }
            }

            // waits for BaseBrowserActivity (out of the build)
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

            // waits for InMobiNative (out of the build)
            // 3 -> {
            //     (target as InMobiNative).run {
            //         reportAdClickAndOpenLandingPage()
            //     }
            // }

            // waits for com.inmobi.media.s4_2 (out of the build)
            // 4 -> {
            //     s4_2.a(target as s4_2, view)
            // }

            5 -> {
                (target as RateDialog).run {
                    if (rating == 3) {
                        setRating(2)
                    } else {
                        setRating(3)
                    }
                }
            }

            6 -> (target as R3LanguageChooseAct).applyLanguageSetting()

            7 -> (target as PRTSearchActivity).run {
                viewPager?.let {
                    (pageFragments[it.currentItem] as PRTFileListFragment).scrollToTop()
                }
            }

            8 -> (target as R3Img2PDFConvertActivity).onClick(view!!)

            // waits for R3SelectImagePreviewActivity (out of the build)
            // 9 -> (target as R3SelectImagePreviewActivity).onClick(view)

            10 -> {
                (target as LoadFileErrorDialog).run {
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
