package common

import pdfreader.pdfviewer.free.officetool.LevelCheckRunnable
import pdfreader.pdfviewer.free.officetool.SystemUiAction
import pdfreader.pdfviewer.free.officetool.ui.dialog.MemoryLowDialog

/** On the main thread after LevelCheckRunnable found too little free storage: the low-storage warning. */
class LevelActionRunnable(private val owner: LevelCheckRunnable, private val percent: Float) : Runnable {
    override fun run() {
        val activity = owner.activity
        val dialog = MemoryLowDialog(activity, -1f)
        val ui = SystemUiAction(owner)
        dialog.onDismissCallback = { ui.invoke() }
        activity.memoryLowDialog = dialog
        dialog.show()
    }
}
