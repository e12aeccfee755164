/*
 * Opens the file in fileInfo with PDFCore to learn whether it needs a password, stores the answer
 * in fileInfo.isEncrypted and posts EncryptionResultRunnable to the UI thread together with the
 * open core. On any exception it clears the fragment's opening flag, posts a list refresh,
 * destroys whatever core was created and posts FileOpenFailureTask. Nothing happens when the
 * fragment has no activity.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import com.lorretec.pdfeditor.PDFCore
import fileopen.FileOpenFailureTask
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/**
 * Opens the document with PDFCore to find out whether it needs a password,
 * then continues on the UI thread with the result.
 */
class EncryptionCheckRunnable(private val requestCode: Int, private val fileInfo: R3DocxFileInfo, private val fragment: PRTFileListFragment) : Runnable {
    override fun run() {
        val activity = fragment.activity
        if (activity != null) {
            // The core is held in a ref so that the catch block can reach it and the result
            // runnable receives the same instance.
            val coreRef = Ref.ObjectRef<PDFCore>()
            try {
                val core = PDFCore(activity, this.fileInfo.filePath)
                coreRef.element = core
                this.fileInfo.isEncrypted = core.needsPassword()
                activity.runOnUiThread(EncryptionResultRunnable(this.requestCode, activity, coreRef, this.fileInfo, fragment))
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.isOpening = false
                activity.runOnUiThread(FileListRunnable(fragment, 1))
                try {
                    // The ref is still null if the PDFCore constructor threw; it holds a core only
                    // when a later step failed, and only then is there a core to destroy.
                    val core = coreRef.element
                    if (core != null) {
                        core.onDestroy()
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                activity.runOnUiThread(FileOpenFailureTask(requestCode, fileInfo, fragment))
            }
        }
    }
}
