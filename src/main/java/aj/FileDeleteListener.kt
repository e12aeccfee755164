package aj

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/** Told by FileDeleter about each file it took off the disk and the lists, then that it is done. */
interface FileDeleteListener {
    fun onFileDeleted(info: R3DocxFileInfo)
    fun onAllDeleted()
}
