/*
 * Kind 0 does nothing on dismiss; any other kind treats target as an OptTaskWrapper and stops its
 * dialog's animation when a dialog is set.
 */
package app.listeners

import android.content.DialogInterface
import pdfreader.pdfviewer.free.officetool.convert.opt.OptTaskWrapper

class DismissListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {}

            else -> {
                val wrapper = target as OptTaskWrapper
                wrapper.dialog?.stopAnimation()
            }
        }
    }
}
