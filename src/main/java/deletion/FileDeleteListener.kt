package deletion

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/** Told of each file a DeleteFilesTask deleted, then once when it is done. */
interface FileDeleteListener {
    fun onFileDeleted(processedFile: R3DocxFileInfo)
    fun onComplete()
}
