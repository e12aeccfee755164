/*
 * Shows image items as zoomable PhotoView pages, loading each path with Glide. The adapter keeps
 * the caller's list object itself, so any change to that list needs a notify call to show. Each
 * bind shows the progress layout unless the item already reports a load error, and
 * PreviewLoadListener hides it when the load finishes.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.R
import java.io.File

class PreviewAdapter(val items: ArrayList<ConvertImageItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_preview_r3, parent, false)
        return PreviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PreviewViewHolder
        val item = items.getOrNull(position) ?: return
        // An item that has already failed skips the spinner, so a failed page does not show
        // loading forever after rebinding.
        viewHolder.progressLayout.visibility =
            if (item.hasLoadError()) View.GONE else View.VISIBLE
        val photoView = viewHolder.photoView
        // The file's modification time is the cache signature, so an image rewritten at the same
        // path is fetched again.
        val lastModified = File(item.path.orEmpty()).lastModified()
        // dontTransform loads the image without Glide's scaling transformations.
        Glide.with(photoView)
            .load(item.path)
            .signature(ObjectKey(lastModified))
            .dontTransform()
            .listener(PreviewLoadListener(viewHolder, item))
            .into(photoView)
    }

    /**
     * Scans the list in order and returns the index of the first item with that id, or -1 when
     * none matches or the list is empty.
     */
    fun findPositionById(id: Long): Int {
        items.forEachIndexed { index, item ->
            if (item.id == id) {
                return index
            }
        }
        return -1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: PhotoView = view.findViewById(R.id.imageView)
        val progressLayout: FrameLayout = view.findViewById(R.id.progressFl)
    }
}
