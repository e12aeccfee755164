/*
 * Runs after the encryption check and decides what happens to the already-open PDFCore. For an
 * encrypted file it shows EnterPasswordDialog wired to a PasswordDialogCallback that receives the
 * same core ref, then ends the fragment's opening state and hides the loading dialog. For a plain
 * file it posts destruction of the core to the secondary event bus and opens the file through the
 * fragment with an empty password string.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import androidx.fragment.app.FragmentActivity
import com.lorretec.pdfeditor.PDFCore
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog
import app.crypto.StringDecoder
import event.EventBus
import kotlin.jvm.internal.Ref
import app.util2.AppUtils
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/**
 * Asks for a password when the checked file is encrypted, otherwise opens it directly.
 */
class EncryptionResultRunnable(
    private val requestCode: Int,
    private val activity: FragmentActivity,
    private val coreRef: Ref.ObjectRef<PDFCore>,
    private val fileInfo: R3DocxFileInfo,
    private val fragment: PRTFileListFragment
) : Runnable {
    override fun run() {
        if (this.fileInfo.isEncrypted) {
            // The callback gets the core opened during the check, and this branch does not destroy
            // it.
            val dialogCallback = PRTFileListFragment.PasswordDialogCallback(this.requestCode, activity, coreRef, this.fileInfo, fragment)
            val enterPasswordDialog = EnterPasswordDialog()
            enterPasswordDialog.passwordCallback = dialogCallback
            fragment.passwordDialog = enterPasswordDialog
            activity.window.decorView.systemUiVisibility = 5892
            fragment.passwordDialog?.let { passwordDialog ->
                val fragmentManager = activity.supportFragmentManager
                passwordDialog.showFragment(fragmentManager)
            }
            AppUtils.logNavigationEvent(fragment.activity, StringDecoder.decode("", ""))
            fragment.isOpening = false
            fragment.dismissLoadingDialog()
        } else {
            // On this branch the core was needed only for the password test, so its release is
            // posted to the secondary bus before openFile runs.
            EventBus.secondary().post(Runnable { coreRef.element?.onDestroy() })
            fragment.openFile(this.fileInfo, this.requestCode, "")
        }
    }
}
