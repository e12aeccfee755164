package app.crypto

import android.content.DialogInterface
import android.view.KeyEvent
import pdfreader.pdfviewer.free.officetool.R3EntranceCrashHandleActivity

// listener for OnBackPressed event
class CrashDialogKeyListener(
    // activity instance
    val activity: R3EntranceCrashHandleActivity
) : DialogInterface.OnKeyListener {
    // the override _onKey_ method to listener
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish activity
            activity.finish()
        }
        // the key event is not consumed here
        return false
    }

}
