/*
 * Runs one deferred action per id, casting target to the type that action expects. Each id must
 * come with a target of that type, or run throws ClassCastException. The actions include passing a
 * loaded URI to the browser activity, invalidating a thumbnail, firing a pending loading callback
 * and clamping a floating view's vertical position. Others forward to static helpers of other
 * classes or return from image preview to the choose screen. Any unmatched id, including 0, takes
 * that last path.
 */
package app.ui.dispatch

import app.pdf.tasks.PdfUriLoader
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity
import com.lorretec.thumbnail.ThumbnailView
import com.common.pdfandwpscommon.w.R3FloatView
import com.inmobi.media.b0_2
import com.inmobi.media.d6_2
import com.inmobi.media.eb_2
import com.inmobi.media.gb_2
import com.inmobi.media.j9_2
import com.inmobi.media.m1_2
import com.inmobi.media.n4_2
import com.inmobi.media.o2_2
import com.inmobi.media.w2_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import loading.LoadingState
import pdfreader.pdfviewer.free.officetool.ui.convert.ConvertResultCallback
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3ImgPreviewActivity

class RunnableDispatcher(val target: Any, val id: Int) : Runnable {

    override fun run() {
        when (id) {
            1 -> BasePDFBrowserActivity.handleLoadedUri((target as PdfUriLoader).activity)
            2 -> (target as ThumbnailView).let { view ->
                ThumbnailView.invalidateOnMainThread(view)
            }
            3 -> {
                with(receiver = target as LoadingState) {
                    // pending is cleared before the callback runs, so repeat dispatches for the
                    // same state call onReady only once until pending is set again.
                    if (!pending) return@with

                    pending = false
                    callback.onReady()
                }
            }
            4 -> (target as R3FloatView).let { view ->
                view.measureVisibleRect()

                // keep the view between its lower limit and 0
                var proposedY = view.y + 0
                val minY = view.minY.toFloat()
                // Example: with minY -300, a y of -350 becomes -300, a y of 40 becomes 0 and a y
                // of -120 stays.
                if (proposedY < minY) {
                    proposedY = minY
                } else if (proposedY > 0) {
                    proposedY = 0f
                }

                view.y = proposedY
            }
            // Each of these cases casts target and passes it to a static member of that type's
            // class, with no further work here.
            5 -> b0_2.a(target as b0_2)
            6 -> d6_2.e(target as d6_2)
            7 -> eb_2.b(target as eb_2)
            8 -> gb_2.a(target as gb_2)
            9 -> j9_2.b(target as j9_2)
            10 -> m1_2.f(target as m1_2)
            11 -> n4_2.a(target as n4_2)
            12 -> o2_2.b_2.a(target as List<*>)
            13 -> w2_2.a(target as w2_2)
            14 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            15 -> ConvertResultCallback.onConvertFinished(target as R3Img2PDFConvertActivity)
            else -> (target as R3ImgPreviewActivity).let { activity ->
                R3Img2PDFChooseActivity.ActivityLauncher.startWelcome(activity)
                // The preview activity finishes right after launching the choose screen, so it
                // does not stay open behind it.
                activity.finish()
            }
        }
    }
}
