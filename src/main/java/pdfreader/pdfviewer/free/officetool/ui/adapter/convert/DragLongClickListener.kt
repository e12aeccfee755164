/*
 * Long-pressing a row starts a drag of that row through the adapter's ItemTouchHelper, if one is
 * set, and always consumes the press.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.view.View

class DragLongClickListener(
    private val adapter: ConfirmImageAdapter,
    private val callback: ConfirmImageAdapter.ImageViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        adapter.itemTouchHelper?.startDrag(callback)
        return true
    }
}
