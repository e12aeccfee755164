package tasks

import pdfreader.pdfviewer.free.officetool.FilesLoadedRunnable
import pdfreader.pdfviewer.free.officetool.MainHandler

/** Hands a background result back to the main screen's handler; kind 8: a type tab's loaded files. */
class HandlerTask(private val handler: MainHandler, private val kind: Int) {
    fun onFilesLoaded(tab: Int, files: ArrayList<*>) {
        when (kind) {
            8 -> handler.post(FilesLoadedRunnable(tab, files, handler))
        }
    }
}
