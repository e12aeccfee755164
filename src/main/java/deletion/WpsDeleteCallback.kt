package deletion

import aj.FileDeleteListener
import android.app.Activity
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/** The office viewer's delete answer: once its file is deleted the viewer closes. */
class WpsDeleteCallback(val activity: Activity) : FileDeleteListener {
    override fun onFileDeleted(info: R3DocxFileInfo) {}

    override fun onAllDeleted() {
        activity.runOnUiThread { activity.finish() }
    }
}
