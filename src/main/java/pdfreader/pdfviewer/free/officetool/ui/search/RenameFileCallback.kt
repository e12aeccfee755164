/*
 * Reacts to the rename dialog. After a rename it logs an indexed event, rewrites the file info's
 * name and path under the same parent, refreshes the size and date from disk, saves the info to
 * the recent file manager and selects it again. A request for access opens the grant-access
 * dialog, and cancelling resets the window's system UI flags.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import app.crypto.StringDecoder
import java.io.File
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.RenameDialog
import app.share.FileUtils
import tracking.EventTracker

class RenameFileCallback(private val activity: ExternalSdCardPermissionActivity,
                         private val fileInfo: R3DocxFileInfo, index: Int) : RenameDialog.RenameCallback {
    override fun onRenamed(newName: String?) {
        val eventName = StringDecoder.decode("", "")
        val activity = activity
        EventTracker.logIndexedEvent(
            activity, eventName,
            activity.getRequestMode()
        )
        val path = fileInfo.filePath
        val parentPath = FileUtils.getParentPath(path)
        fileInfo.fileName = newName
        // For example, if getParentPath returns /sdcard/Docs, renaming to b.pdf gives
        // /sdcard/Docs/b.pdf. If no file exists at the new path, the size and date keep their old
        // values.
        val newPath = parentPath + File.separator + newName
        fileInfo.filePath = newPath
        val newFile = File(newPath)
        if (newFile.exists()) {
            fileInfo.fileSize = newFile.length()
            fileInfo.modifyDate = newFile.lastModified()
        }
        activity.recentFileManager.updateFileInfo(fileInfo)
        activity.onFileSelected(fileInfo)
    }

    override fun onRenameRequested(path: String?, rootPath: String?, nameSuffix: String?) {
        // Null arguments become empty strings. The last argument is false here, whereas the delete
        // flow passes true.
        activity.showGrantAccessDialog(path ?: "", rootPath ?: "", nameSuffix ?: "", false)
    }

    override fun onCancelled() {
        val activity = activity
        // Hide the navigation bar in sticky immersive mode
        activity.window.decorView.systemUiVisibility = 14082
    }

}
