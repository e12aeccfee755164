/*
 * Runnable that tests whether a password opens a PDF and hands the outcome to the list fragment's
 * activity on the UI thread. It opens the file with PDFCore and stores the authenticatePassword
 * result in a BooleanRef. It always releases the core. It then posts a DismissFragmentRunnable
 * carrying that flag, the fragment, the activity, the file info and the password.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import androidx.fragment.app.FragmentActivity
import com.lorretec.pdfeditor.PDFCore
import app.crypto.StringDecoder
import kotlin.jvm.internal.Ref
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import app.shim.DismissFragmentRunnable

class PdfPasswordCheckTask(private val activity: FragmentActivity, private val fileInfo: R3DocxFileInfo?, private val password: String, private val fragment: PRTFileListFragment) : Runnable {

    override fun run() {
        val context = activity

        val inputPassword = password

        val filesFragment = fragment

        // Starts false and stays false if opening or authenticating throws, so a failure and a
        // rejected password look the same downstream.
        val authenticate = Ref.BooleanRef()

        var pdfCore: PDFCore? = null
        try {
            val filePath = fileInfo!!.filePath
            pdfCore = PDFCore(context, filePath)
            authenticate.element = pdfCore.authenticatePassword(inputPassword)
        } catch (e4: Exception) {
            e4.printStackTrace()
        } finally {
            // onDestroy runs even when authentication threw; its own exceptions are only printed.
            try {
                if (pdfCore != null) {
                    pdfCore.onDestroy()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }

        // If the fragment no longer has an activity, no result is posted at all.
        val activity = filesFragment.activity
        if (activity != null) {
            activity.runOnUiThread(DismissFragmentRunnable(1, authenticate, filesFragment, activity, fileInfo!!, inputPassword))
        }
        StringDecoder.decode("", "")
        Logger2.trace()
    }
}
