/*
 * Applies the result of a file load to PDFBrowserActivity on the UI thread. FileLoadCallback
 * supplies the activity and path, and the constructor supplies the loaded info. A non-null info is
 * recorded as recent through RecentMarkRunnable. The activity's preview entity, file model and URI
 * are then filled from the path, and an OpenDocumentTask is posted. A null info ends in
 * handleLoadError(2).
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf

import android.net.Uri

import com.lorretec.pdfeditor.viewer.model.FileModel
import com.lorretec.pdfeditor.viewer.model.PdfPreviewEntity

import event.EventBus

import java.io.File
import java.util.Objects

import logging.LoggerUtils

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

import app.crypto.StringDecoder

import app.pdf.tasks.OpenDocumentTask

class OpenFileRunnable(
    val callback: FileLoadCallback,
    val info: R3DocxFileInfo?
) : Runnable {
    override fun run() {
        val activity = this.callback.activity
        // Nothing is touched once the activity is finishing or destroyed, so a load that completes
        // after the screen closes is dropped.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.fileInfo = this.info
            if (this.info != null) {
                // fileInfo is assigned just above, before this post, because RecentMarkRunnable
                // reads the activity's field rather than this.info.
                EventBus.getInstance().post(RecentMarkRunnable(this))
                val fileModel = FileModel()
                val loadCallback: FileLoadCallback = this.callback
                fileModel.filePath = loadCallback.path
                // The preview entity takes its values from a FileModel that only had filePath set,
                // so its date, name and size are whatever FileModel derives from that path.
                activity.pdfPreviewEntity = PdfPreviewEntity().apply {
                    this.date = fileModel.modifiedTimestamp
                    this.name = fileModel.fileName
                    this.path = fileModel.filePath
                    this.size = fileModel.fileLength
                }
                // The activity's FileModel is rebuilt from the preview entity just assigned, so
                // the non-null assertions below hold on this thread.
                activity.fileModel = FileModel().apply {
                    this.modifiedTimestamp = activity.pdfPreviewEntity!!.date
                    this.fileName = activity.pdfPreviewEntity!!.name
                    this.filePath = activity.pdfPreviewEntity!!.path
                    this.fileLength = activity.pdfPreviewEntity!!.size
                }
                val file = File(this.callback.path)
                activity.fileUri = Uri.fromFile(file)

                // values evaluated without further use
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Objects.toString(activity.fileUri)
                StringDecoder.decode("", "")
                file.canRead()
                LoggerUtils.trace()
                // Posted last so that the task sees fileInfo, fileModel, pdfPreviewEntity and
                // fileUri already in place.
                EventBus.getInstance().post(OpenDocumentTask(activity, true))
                return
            }
            // Reached only for a null info, which still cleared activity.fileInfo above.
            activity.handleLoadError(2)
        }
    }
}
