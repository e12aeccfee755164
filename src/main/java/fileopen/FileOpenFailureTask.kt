package fileopen

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment

/** Written from its one caller (EncryptionCheckRunnable): the file could not be opened for the password check, so
 *  it goes to the viewer, whose load error tells the user. */
class FileOpenFailureTask(private val requestCode: Int, private val fileInfo: R3DocxFileInfo, private val fragment: PRTFileListFragment) : Runnable {
    override fun run() {
        fragment.openFile(fileInfo, requestCode, "")
    }
}
