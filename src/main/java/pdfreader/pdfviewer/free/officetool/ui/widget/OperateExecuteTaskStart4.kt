/*
 * Click handler that passes the file selected in the panel's FinishAdapter to the callback's
 * onOpen. It does nothing if the adapter isn't a FinishAdapter, the selected position is out of
 * range or no callback is set.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.view.View
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.FinishAdapter

internal class OperateExecuteTaskStart4(
    private val task: OperatePanel
) : Function1<View, Unit> {

    override fun invoke(it: View): Unit {
        val adapter = task.operateList?.adapter
        if (adapter is FinishAdapter) {
            val selectedFile = adapter.files.getOrNull(adapter.selectedPosition)
            if (selectedFile != null) {
                val callback = task.callback
                if (callback != null)
                    callback.onOpen(selectedFile)
            }

        }
    }

}
