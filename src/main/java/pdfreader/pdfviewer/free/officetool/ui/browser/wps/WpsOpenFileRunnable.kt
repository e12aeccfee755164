/*
 * Applies a loaded file's info to WPSBrowserActivity. It records the file as recent, shows its
 * name, chooses the view type from the file name and starts loading the document. A null info ends
 * in handleLoadError(2), and a closing activity is left untouched.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.wps

import com.lorretec.wpslib.viewer.data.ViewFileType
import com.lorretec.wpslib.viewer.model.FileModel

import event.EventBus

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

class WpsOpenFileRunnable(
    val callback: WpsFileLoadCallback,
    val info: R3DocxFileInfo?
) : Runnable {
    override fun run() {
        val activity: WPSBrowserActivity = this.callback.activity
        if (!(activity.isFinishing || activity.isDestroyed)) {
            activity.fileInfo = this.info
            if (this.info != null) {
                // Posted after fileInfo is set, because WpsRecentMarkRunnable reads the activity's
                // field.
                EventBus.getInstance().post(WpsRecentMarkRunnable(this))
                activity.updateFileName(this.info.fileName)
                val fName: String = this.info.fileName
                // Codes map 1 to PDF, 2 to WORD, 3 to EXCEL, 4 to PPT and 5 to TXT. Any other
                // code, for example 0 or 7, falls back to WORD.
                val typeCode = FileModel.getFileTypeCode(fName)
                if (typeCode != 1) {
                    if (typeCode == 2) {
                        activity.fileType = ViewFileType.WORD
                    } else if (typeCode == 3) {
                        activity.fileType = ViewFileType.EXCEL
                    } else if (typeCode == 4) {
                        activity.fileType = ViewFileType.PPT
                    } else if (typeCode != 5) {
                        activity.fileType = ViewFileType.WORD
                    } else {
                        activity.fileType = ViewFileType.TXT
                    }
                } else {
                    activity.fileType = ViewFileType.PDF
                }
                // Called only after fileType is set, so the loader sees the chosen type.
                activity.loadDocument()
                return
            }
            // Reached only for a null info, which has already cleared activity.fileInfo.
            activity.handleLoadError(2)
        }
    }
}
