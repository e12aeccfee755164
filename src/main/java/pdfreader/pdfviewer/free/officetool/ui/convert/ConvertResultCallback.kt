/*
 * Handles the file list produced by an image-to-PDF conversion. Each result goes into
 * ImageConvertDataRepository's operateResult and is logged with its id. Images are then prepared
 * and a thumbnail is made for the source. Through the handler, it then either resets the
 * converting state on failure or finishes the conversion. onConvertFinished shows the result
 * banner, logs the elapsed-time bucket once and shows the result now or defers it while the
 * activity is paused.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.view.View
import android.view.ViewGroup

import app.pdfreader.util.FileUtils

import logging.LoggerUtils

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfResultBanner
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository

import app.recentfiles.RecentFileManager

import stats.StatsUtils

import app.crypto.StringDecoder

import app.util2.AppUtils

class ConvertResultCallback(
    private val activity: R3Img2PDFConvertActivity,
    private val source: String
) : RecentFileManager.FileListCallback {
    override fun onFilesLoaded(list: ArrayList<R3DocxFileInfo?>?) {
        // A null list or a null element throws here, because of the non-null assertions.
        for (docxFileInfo in list!!) {
            ImageConvertDataRepository.operateResult.value.add(docxFileInfo!!)
            StatsUtils.logEvent(activity, StringDecoder.decode("", "") + docxFileInfo!!.id)
            val message = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            docxFileInfo.id
            LoggerUtils.v(message)
        }
        try {
            R3Img2PDFConvertActivity.prepareImages()
            // On any failure, the handler is told to clear converting and refresh, and the error
            // is still rethrown to the caller.
            FileUtils.generateThumbnail(activity, source)
        } catch (e: Throwable) {
            activity.handler.post(GarraLinRunnable(activity, 0))
            throw e
        }
        // Posted only when thumbnail generation succeeded.
        activity.handler.post { onConvertFinished(this.activity) }
    }

    override fun onRefreshStarted() {
    }

    companion object {
        /**
         * Expected to run on the handler's thread, where it touches views and activity state.
         */
        fun onConvertFinished(activity: R3Img2PDFConvertActivity) {
            Img2PdfResultBanner.instance.showBanner(
                activity, activity.findViewById<View>(R.id.layout_ad_bottom_result) as? ViewGroup
            )

            // Zero means no start time was recorded, or that it was already logged, because it is
            // reset to zero below.
            if (activity.convertTimeStart != 0L) {
                // Integer seconds, for example 12,500 ms gives 12, which falls in the 11 to 15
                // range. A negative value falls to the else branch.
                val convertTime = (System.currentTimeMillis() - activity.convertTimeStart) / 1000

                // seconds since the conversion started, grouped into ranges
                val adEntlary: String = when (convertTime) {
                    in 0L..5L -> StringDecoder.decode("", "")
                    in 6L..10L -> StringDecoder.decode("", "")
                    in 11L..15L -> StringDecoder.decode("", "")
                    in 16L..20L -> StringDecoder.decode("", "")
                    in 21L..30L -> StringDecoder.decode("", "")
                    in 31L..60L -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }

                AppUtils.logAdEvent(activity, StringDecoder.decode("", "") + adEntlary)
                // Reset so that a later call does not log the same conversion twice.
                activity.convertTimeStart = 0L
            }
            // While paused, only pendingRefresh is set, and the result is left to be shown later.
            if (activity.isPause) {
                activity.pendingRefresh = true
            } else {
                activity.handler.post { activity.showResult() }
            }
        }
    }
}
