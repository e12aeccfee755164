package imageopt

import android.content.DialogInterface
import pdfreader.pdfviewer.free.officetool.convert.opt.OptTaskWrapper

/** The preparation progress dialog went away: the wrapper forgets it. */
class DismissListener(val wrapper: OptTaskWrapper) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        wrapper.dialog = null
    }
}
