/*
 * Finishes the crash-handling activity when the dialog this is registered on is dismissed, whether
 * by a button, back or cancel.
 */
package app.crypto

import android.content.DialogInterface
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity

// dismiss listener
class CrashDialogDismissListener(
    val activity: R3EntranceCrashHandleActivity
) : DialogInterface.OnDismissListener {
    // the override method
    override fun onDismiss(dialog: DialogInterface) {
        activity.finish()
    }

}
