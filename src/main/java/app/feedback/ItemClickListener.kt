package app.feedback

import android.view.View
import pdfreader.pdfviewer.free.officetool.ui.dialog.GalleryAdapter2

/** Row click of the album chooser: hands the album to the adapter's listener. */
class ItemClickListener(
    private val adapter: GalleryAdapter2,
    private val holder: GalleryAdapter2.GalleryViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val group = adapter.items.getOrNull(holder.bindingAdapterPosition) ?: return
        adapter.listener?.onItemSelected(group)
    }
}
