/*
 * Click handler that calls onClose on the OperatePanel's callback, doing nothing when none is set.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.view.View

internal class OperateExecuteTaskStart2(
    private val task: OperatePanel
) : Function1<View, Unit> {

    override fun invoke(it: View): Unit {
        val callback = task.callback
        if (callback != null)
            callback.onClose()
    }

}
