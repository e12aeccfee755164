/*
 * Shows image folders in a RecyclerView, one row per ImageGroup, with a thumbnail, the folder's
 * display name and its image count, and highlights the row whose dirPath equals selectedPath.
 * Callers replace the whole list through setData, which also stores the selection and listener and
 * then forces a full rebind. onBindViewHolder reads items and selectedPath for each row. Each
 * holder gets its click handler once, through ItemClickListener, which receives the adapter, the
 * holder and the constant 1.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import toast.ToastUtils
import app.crypto.StringDecoder
import app.feedback.ItemClickListener
import app.gallery.ImageGroup
import com.bumptech.glide.Glide
import pdfreader.pdfviewer.free.officetool.R

class GalleryAdapter2 :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setData clears and refills this list in place, so the list object itself never changes.
     */
    val items: ArrayList<ImageGroup> = ArrayList()
    var listener: GalleryChooserPopup.ItemSelectListener? = null

    /**
     * Compared with each group's dirPath by plain equality; null, or a path that matches no group,
     * leaves every row unselected.
     */
    var selectedPath: String? = ""

    /**
     * Every call replaces all rows, so the whole list is rebound at once instead of through
     * per-item notifications.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        selectedPath: String?,
        groups: List<ImageGroup>,
        listener: GalleryChooserPopup.ItemSelectListener?
    ) {
        this.selectedPath = selectedPath
        this.listener = listener
        items.clear()
        items.addAll(groups)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_chooser_r3, parent, false)
        return GalleryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GalleryViewHolder
        // getOrNull returns null for a position outside items, and then the recycled row keeps
        // whatever it showed before.
        val item = items.getOrNull(position)
        if (item != null) {
            val count = item.images.size
            // A group's thumbnail is its first image, center-cropped; an empty group shows the
            // unavailable drawable instead.
            if (count > 0) {
                Glide.with(vh.iconView).load(item.images.first().path).centerCrop().into(vh.iconView)
            } else {
                Glide.with(vh.iconView).load(R.drawable.ic_convert_unavailable).into(vh.iconView)
            }
            val selectedPath = this.selectedPath

            // One flag drives the selected state of both texts and the visibility of the frame and
            // mark views, so they always agree.
            val isSelected = item.dirPath == selectedPath
            vh.dirNameView.setText(ToastUtils.getDisplayName(item.dirPath))
            vh.dirNameView.setSelected(isSelected)
            vh.countView.setText(item.images.size.toString())
            vh.countView.setSelected(isSelected)

            // GONE rather than INVISIBLE, so unselected rows give up the space of these views in
            // layout.
            vh.frameView.setVisibility(if (isSelected) View.VISIBLE else View.GONE)

            vh.markView.setVisibility(if (isSelected) View.VISIBLE else View.GONE)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner so the click listener can be handed this@GalleryAdapter2 along with the holder.
     */
    inner class GalleryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val iconView: AppCompatImageView = itemView.findViewById(R.id.itemIconIv)
        val dirNameView: AppCompatTextView = itemView.findViewById(R.id.dirTv)
        val countView: AppCompatTextView = itemView.findViewById(R.id.countTv)
        val frameView: AppCompatImageView = itemView.findViewById(R.id.frameIv)
        val markView: View = itemView.findViewById(R.id.viewMark)

        init {
            StringDecoder.decode("", "")
            // Attached once per holder, not on each bind, so the listener gets the adapter and
            // holder rather than a bound item.
            itemView.setOnClickListener(ItemClickListener(this@GalleryAdapter2, this, 1))
        }
    }
}
