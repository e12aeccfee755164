/*
 * Intercepts the back key for EnterPasswordDialog, reporting onCancelled and dismissing it;
 * returning true consumes the event, while other keys pass through.
 */
package com.lorretec.pdfeditor.viewer.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(private val dialog: EnterPasswordDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                this.dialog.passwordCallback?.onCancelled()
                this.dialog.dismissSafely()
                return true
            }
            else -> return false
        }
    }
}
