package core

import android.content.Context
import app.recentfiles.RecentFileManager
import deletion.FileDeleteListener
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/**
 * Deletes the chosen files through the documents list (disk, records and every list), telling the listener of
 * each file that went, then that it is done. (Same shape as app.recentfiles.FileDeleter, which is still out.)
 */
class DeleteFilesTask(
    private val manager: RecentFileManager,
    private val files: ArrayList<R3DocxFileInfo>?,
    private val context: Context,
    private val listener: FileDeleteListener?,
) : Runnable {
    override fun run() {
        for (info in ArrayList(files ?: ArrayList())) {
            if (manager.delete(listOf(info)) > 0) {
                listener?.onFileDeleted(info)
            }
        }
        listener?.onComplete()
    }
}
