/*
 * Handles the delete dialog's confirmation. It stores the chosen files and request code on the
 * activity. If the first file's stale URI permission was cleared, it asks for storage access;
 * otherwise it goes straight on to process the selected files.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import app.util2.AppUtils

class DeleteFileCallback(private val files: ArrayList<R3DocxFileInfo>?, private val activity: ExternalSdCardPermissionActivity, private val requestCode: Int) : DeleteConfirmDialog.DeleteListener {
    override fun delete() {
        val activity = activity
        // A null or empty list does nothing, so the activity keeps its previous selectedFiles and
        // pendingAction.
        if (files != null && !files.isEmpty()) {
            activity.selectedFiles = files
            activity.pendingAction = requestCode
            val firstFilePath = files[0].filePath
            if (firstFilePath != null) {
                val needStalePermissionCheck = AppUtils.clearStaleUriPermission(activity, firstFilePath)
                // Only the first file's path decides whether the access dialog is shown; the
                // remaining files are not checked.
                if (needStalePermissionCheck) {
                    val filePath = files[0].filePath
                    activity.showGrantAccessDialog(filePath, "", "", true)
                    return
                }
            }
            activity.processSelectedFiles()
        }
    }
}
