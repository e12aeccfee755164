package aj

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/** Told by RecentFileUpdater/BatchRecentUpdater that a file's recent mark changed. */
interface FileChangeListener {
    fun onFileChanged(fileInfo: R3DocxFileInfo)
}
