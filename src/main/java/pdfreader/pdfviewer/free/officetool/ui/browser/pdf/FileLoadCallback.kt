/*
 * Receives the loaded file info from a FileChangeListener source and forwards it, with the stored
 * path, to OpenFileRunnable on the activity's UI thread.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf

import listener.FileChangeListener

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

class FileLoadCallback(
    val activity: PDFBrowserActivity,
    val path: String
) : FileChangeListener {
    override fun onFileLoaded(info: R3DocxFileInfo?) {
        this.activity.runOnUiThread(OpenFileRunnable(this, info))
    }
}
