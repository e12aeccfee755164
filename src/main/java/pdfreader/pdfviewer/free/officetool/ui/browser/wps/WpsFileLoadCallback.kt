/*
 * Forwards the loaded file info to WpsOpenFileRunnable on WPSBrowserActivity's UI thread.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.wps

import listener.FileChangeListener

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

class WpsFileLoadCallback(
    val activity: WPSBrowserActivity
) : FileChangeListener {
    override fun onFileLoaded(info: R3DocxFileInfo?) {
        this.activity.runOnUiThread(WpsOpenFileRunnable(this, info))
    }
}
