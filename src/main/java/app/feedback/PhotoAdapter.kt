/*
 * Shows a caller-owned list of photo paths as thumbnails, followed by an upload tile when
 * showUploadTile is true. The list is read live, so its owner must notify the adapter after each
 * change. For each photo tile, a new Thread runs DispatchTask with the path and the image view.
 * Taps on the thumbnail go to PhotoAddClickListener, and each holder's delete button gets a
 * PhotoDeleteClickListener when the holder is created; both are built from this adapter.
 */
package app.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.async.DispatchTask
import pdfreader.pdfviewer.free.officetool.R

class PhotoAdapter(
    val photos: ArrayList<String>,
    val photoListener: PhotoActionListener
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
    /**
     * Captured from the parent in onCreateViewHolder; null until then, and while it is null photo
     * tiles get no background.
     */
    var context: Context? = null
    var showUploadTile: Boolean

    init {
        showUploadTile = true
    }

    override fun getItemCount(): Int {
        // Two photos with the tile shown give 3 items; four photos with the tile hidden give 4.
        return if (showUploadTile) photos.size + 1 else photos.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // The upload tile is the position just after the last photo, for example position 2 when
        // there are two photos.
        val isAddTile = position == photos.size
        val background = holder.backgroundView
        val delete = holder.deleteView
        val thumb = holder.photoView
        if (isAddTile) {
            thumb.setImageResource(R.drawable.ic_upload)
            background.background = null
            delete.visibility = View.GONE
        } else {
            val path = photos[position]
            Thread(DispatchTask(1, path, thumb)).start()
            delete.visibility = View.VISIBLE
            background.background = if (context != null) {
                context!!.getDrawable(R.drawable.shape_fb_photo_bg)
            } else {
                null
            }
        }
        // Every tile gets this listener, but it acts only when the bound position equals the photo
        // count.
        thumb.setOnClickListener(PhotoAddClickListener(position, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.feedback_item_rcv_photo, parent, false)
        return PhotoViewHolder(itemView)
    }

    interface PhotoActionListener {
        fun onAddPhoto()
        fun onRemovePhoto(index: Int)
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: ImageView = itemView.findViewById(R.id.iv_photo)
        val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
        val backgroundView: FrameLayout = itemView.findViewById(R.id.fl_photo_bg)

        init {
            deleteView.setOnClickListener(PhotoDeleteClickListener(this@PhotoAdapter, this, 0))
        }
    }
}
