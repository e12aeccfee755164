package app.listeners

import android.view.View
import androidx.appcompat.widget.k_2
import app.rate.RateDialog
import com.lorretec.wpslib.viewer.BaseBrowserActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
// import com.inmobi.ads.InMobiNative (the InMobi kinds wait for these stand-ins)
// import com.inmobi.media.i9_2
// import com.inmobi.media.u7_2
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
// import pdfreader.pdfviewer.free.officetool.ui.convert.R3ImgPreviewActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3SelectImagePreviewActivity
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity

class RouterClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as BottomSheetDialog).dismiss()
            }

            1 -> {
                val activity = target as BaseBrowserActivity
                BaseBrowserActivity.switchViewType(activity)
            }

            // waits for InMobiNative, com.inmobi.media.i9_2 and u7_2 (InMobi internals, not in stubs/ yet)
            // 2 -> {
            //     val nativeAd: InMobiNative?
            //     nativeAd = target as InMobiNative
            //     nativeAd.reportAdClickAndOpenLandingPage()
            // }
            //
            // 3 -> {
            //     val i9: i9_2?
            //     i9 = target as i9_2
            //     i9_2.a(i9, v)
            // }
            //
            // 4 -> {
            //     val u7: u7_2?
            //     u7 = target as u7_2
            //     u7_2.a(u7, v)
            // }

            5 -> {
                val dialog = target as RateDialog
                if (dialog.rating == 4) {
                    dialog.setRating(3)
                } else {
                    dialog.setRating(4)
                }
            }

            6 -> {
                val chooser = target as R3LanguageChooseAct
                chooser.getGuideContainer().setVisibility(View.GONE)
                chooser.getChangeLangButton().setVisibility(View.VISIBLE)
                val animator = chooser.guideArrowAnimator
                animator?.cancel()
            }

            7 -> {
                val activity = target as PRTSearchActivity
                k_2.j(activity, activity.searchEdit)
                activity.resetListPadding()
                activity.finishAfterTransition()
            }

            8 -> {
                val activity = target as R3Img2PDFConvertActivity
                activity.onClick(v)
            }

            // waits for R3ImgPreviewActivity.onClick(View) (that screen wires its clicks itself)
            // 9 -> {
            //     val activity = target as R3ImgPreviewActivity
            //     activity.onClick(v)
            // }

            else -> {
                val activity = target as R3SelectImagePreviewActivity
                activity.onClick(v)
            }
        }
    }
}
