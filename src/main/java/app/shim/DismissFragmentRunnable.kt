/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 casts its five fields and passes them
 * to h2_2.b_2.a.a. Any other kind completes a password check in the file list, and the boolean
 * reference carries the result. On success it hides the soft keyboard, dismisses the password
 * dialog and hands the file to FileListManager.printDocument. On failure the dialog shows its
 * error tip. Both outcomes log a navigation event.
 */
package app.shim

import app.crypto.StringDecoder
import app.util2.AppUtils
import android.content.Context
import android.os.Handler
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.filebrowser.BaseActivity
import app.recentfiles.FileListManager
import com.inmobi.media.f2_2
import com.inmobi.media.h2_2
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment

class DismissFragmentRunnable(
    val kind: Int,
    val boolRef: Any,
    val fragment: Any,
    val context: Any,
    val fileInfo: Any,
    val filePath: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> h2_2.b_2.a.a(
                boolRef as h2_2.b_2.a,
                fragment as f2_2,
                context as Handler,
                fileInfo as h2_2.b_2,
                filePath as WebView,
            )

            else -> {
                // The fields are typed Any so one class serves both kinds. Each branch casts them,
                // so a kind paired with the wrong arguments throws ClassCastException.
                val hasPsw = boolRef as Ref.BooleanRef
                val fragment = this.fragment as PRTFileListFragment
                val context: Context = this.context as FragmentActivity
                val fileInfo = this.fileInfo as R3DocxFileInfo
                val fname = this.filePath as String
                if (hasPsw.element) {
                    AppUtils.logNavigationEvent(fragment.context, StringDecoder.decode("", ""))
                    val passwordDialog = fragment.passwordDialog
                    val dialogView = passwordDialog?.view
                    if (dialogView != null) {
                        val dialogHelper = passwordDialog
                        // The keyboard can only be hidden with a window token from the dialog's
                        // attached view. Without one, this step is skipped and the dialog is still
                        // dismissed.
                        var windowToken: IBinder? = null
                        val view = dialogHelper?.view
                        if (view != null) {
                            windowToken = view.getWindowToken()
                        }
                        if (windowToken != null) {
                            try {
                                val imm = context.getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                                imm.hideSoftInputFromWindow(
                                    windowToken,
                                    InputMethodManager.HIDE_NOT_ALWAYS,
                                )
                            } catch (e: Throwable) {
                                // A failure to hide the keyboard is only printed, so dismissal and
                                // printing still run.
                                e.printStackTrace()
                            }
                        }
                    }
                    fragment.passwordDialog!!.dismiss()
                    // Printing needs the host to be a BaseActivity, whose docHandler is passed on,
                    // and the fragment to have a fileManager. The string held in filePath goes
                    // along as the third argument.
                    if (context is BaseActivity) {
                        if (fragment.fileManager != null) {
                            FileListManager.printDocument(
                                context.docHandler, fileInfo.getFilePath(), fname
                            )
                        }
                    }
                } else {
                    fragment.passwordDialog!!.showErrorTip()
                    AppUtils.logNavigationEvent(fragment.context, StringDecoder.decode("", ""))
                }
            }
        }
    }
}
