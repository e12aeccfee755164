/*
 * Starts a drag for the long-pressed row through the adapter's listener and consumes the press.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.view.View

class LongClickListener(val adapter: GalleryAdapter, val holder: GalleryAdapter.ViewHolder) :
    View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val position = holder.adapterPosition
        // A stale or missing position gives null, and the press is then left unconsumed.
        val item = adapter.items.getOrNull(position) ?: return false
        adapter.listener.onStartDrag(position)
        return true
    }
}
