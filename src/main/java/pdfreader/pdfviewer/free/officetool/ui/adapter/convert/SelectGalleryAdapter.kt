/*
 * Binds a RecyclerView of ConvertImageItem image files in one of two layouts chosen by
 * displayMode. When displayMode is 1, the list collapses into a single summary row that shows the
 * item count and up to three of the last items; otherwise each item gets its own thumbnail row
 * with a remove button and a selection frame. Callers fill the list through setItems and may set
 * selectedPosition, and clicks come back through GalleryActionListener with the item and its
 * current position. Each Glide load records success or failure in the item's failed flag, and
 * binds that carry a payload refresh per-item rows without reloading their image.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.click.OnClickDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import common.Utils
import java.io.File
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.R
import app.util2.AppUtils

class SelectGalleryAdapter(
    val listener: GalleryActionListener,
    private val displayMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val payloads by lazy {
        AppUtils.newMutableList("")
    }

    val items: ArrayList<ConvertImageItem> = ArrayList()
    /**
     * Compared with the bound position in bindSelection to pick the lighter frame; NO_POSITION
     * means no row gets it, and changing it does not notify the adapter by itself.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    interface GalleryActionListener {
        fun onItemClick(item: ConvertImageItem, position: Int)
        fun onRemove(item: ConvertImageItem, position: Int)
    }

    /**
     * Click listeners are attached once per holder and read bindingAdapterPosition at click time,
     * so they follow the row after moves; getOrNull drops clicks when the position is NO_POSITION
     * or past the end of items.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.imgIv)
        val removeButton: AppCompatImageView = itemView.findViewById(R.id.removeIv)
        val frame: AppCompatImageView = itemView.findViewById(R.id.frameIv)
        val cover: AppCompatImageView = itemView.findViewById(R.id.coverIv)

        init {
            removeButton.setOnClickListener {
                val position = bindingAdapterPosition
                items.getOrNull(position)?.let { item ->
                    listener.onRemove(item, position)
                }
            }

            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                items.getOrNull(position)?.let { item ->
                    listener.onItemClick(item, position)
                }
            }
        }
    }

    /**
     * The single summary row used when displayMode is 1. Because that row is always position 0, a
     * click reports items[0], and it is ignored while items is empty.
     */
    inner class ViewHolderType1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val frame1: FrameLayout = itemView.findViewById(R.id.cardView1)
        val image1: ImageView = itemView.findViewById(R.id.imgIv1)
        val frame2: FrameLayout = itemView.findViewById(R.id.cardView2)
        val image2: ImageView = itemView.findViewById(R.id.imgIv2)
        val frame3: FrameLayout = itemView.findViewById(R.id.cardView3)
        val image3: ImageView = itemView.findViewById(R.id.imgIv3)
        val selectCount: TextView = itemView.findViewById(R.id.tv_select_num)

        init {
            itemView.setOnClickListener(OnClickDelegate {
                val position = adapterPosition
                items.getOrNull(position)?.let { item ->
                    listener.onItemClick(item, position)
                }
            })
        }
    }

    /**
     * Replaces the contents in place, so the items reference held by the holders stays valid, then
     * redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<ConvertImageItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With an empty list it returns before touching any view, so the row keeps whatever frames and
     * images it showed before.
     */
    private fun bindThumbnails(holder: ViewHolderType1) {
        if (items.isEmpty()) return

        // Show/hide frames based on available items
        when (items.size) {
            // Frames fill from the right: one item shows only frame3, two show frame2 and frame3,
            // and three or more show all three.
            1 -> {
                holder.frame1.visibility = View.GONE
                holder.frame2.visibility = View.GONE
                holder.frame3.visibility = View.VISIBLE
            }

            2 -> {
                holder.frame1.visibility = View.GONE
                holder.frame2.visibility = View.VISIBLE
                holder.frame3.visibility = View.VISIBLE
            }

            else -> {
                holder.frame1.visibility = View.VISIBLE
                holder.frame2.visibility = View.VISIBLE
                holder.frame3.visibility = View.VISIBLE
            }
        }

        val context: Context? = holder.selectCount.context
        context?.let {
            // Shrinks the count as it gets longer: 12345 has 5 characters and gets sp_11, 123456
            // has 6 and gets sp_10, and 123 gets sp_12. Since exactly 5 is caught first, the next
            // branch only applies to 6 or more characters.
            if (items.size.toString().length == 5) {
                holder.selectCount.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.selectCount.context.resources.getDimensionPixelSize(R.dimen.sp_11)
                        .toFloat()
                )
            } else if (items.size.toString().length >= 5) {
                holder.selectCount.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.selectCount.context.resources.getDimensionPixelSize(R.dimen.sp_10)
                        .toFloat()
                )
            } else {
                holder.selectCount.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.selectCount.context.resources.getDimensionPixelSize(R.dimen.sp_12)
                        .toFloat()
                )
            }
        }
        holder.selectCount.text = items.size.toString()

        // Set images based on number of items
        // Last item goes to image3
        val item3 = items[items.size - 1]
        Glide.with(holder.image3)
            .load(item3.path)
            .apply(Utils.thumbnailOptions(holder.image3.context))
            .signature(ObjectKey(File(item3.path ?: "").lastModified()))
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    item3.failed = false
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    item3.failed = true
                    return false
                }
            })
            .into(holder.image3)

        // Second-to-last item goes to image2
        if (items.size > 1) {
            val item2 = items[items.size - 2]
            Glide.with(holder.image2)
                .load(item2.path)
                .apply(Utils.thumbnailOptions(holder.image2.context))
                .signature(ObjectKey(File(item2.path ?: "").lastModified()))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        item2.failed = false
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        item2.failed = true
                        return false
                    }
                })
                .into(holder.image2)
        }

        // Third-to-last item goes to image1
        if (items.size > 2) {
            val item1 = items[items.size - 3]
            Glide.with(holder.image1)
                .load(item1.path)
                .apply(Utils.thumbnailOptions(holder.image1.context))
                .signature(ObjectKey(File(item1.path ?: "").lastModified()))
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        item1.failed = false
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        item1.failed = true
                        return false
                    }
                })
                .into(holder.image1)
        }
    }

    override fun getItemCount(): Int {
        // In summary mode there is always exactly one row, even with no items, which
        // bindThumbnails then leaves unchanged.
        return if (displayMode == 1) 1 else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            items.getOrNull(position)?.let { item ->
                val context = holder.image.context
                // Per-item thumbnails are center-cropped and given rounded corners of dp_4, unlike
                // the summary row, which uses Utils.thumbnailOptions.
                val options = RequestOptions().transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.dp_4))
                    )
                )

                Glide.with(holder.image)
                    .load(item.path)
                    .apply(options)
                    .signature(ObjectKey(File(item.path ?: "").lastModified()))
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            // Records the load result on the item so other code can tell which
                            // images could not be decoded; false lets Glide still set the image or
                            // error drawable.
                            item.failed = false
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            item.failed = true
                            return false
                        }
                    })
                    .into(holder.image)

                // Selection state is applied after starting the load, so it does not wait on the
                // image.
                bindSelection(holder, item, position)
            }
        } else if (holder is ViewHolderType1) {
            bindThumbnails(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder type follows displayMode rather than viewType; every row in one adapter
        // instance therefore uses the same layout.
        return if (displayMode == 1) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_convert_select_gallery_r3_type1, parent, false)
            ViewHolderType1(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_convert_select_gallery_r3, parent, false)
            ImageViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // An empty payload list means a full bind, which the base class routes to the two-argument
        // onBindViewHolder that reloads the image.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A non-empty payload on a per-item row only refreshes the remove button, cover and
            // frame, so the thumbnail is not reloaded; the summary row is rebound in full because
            // its count and images may have changed.
            if (holder is ImageViewHolder) {
                items.getOrNull(position)?.let { item ->
                    bindSelection(holder, item, position)
                }
            } else if (holder is ViewHolderType1) {
                bindThumbnails(holder)
            }
        }
    }

    private fun bindSelection(
        holder: ImageViewHolder,
        item: ConvertImageItem,
        position: Int
    ) {
        // A selected item shows its remove button and hides the cover; INVISIBLE keeps the cover's
        // layout space, so the row does not resize when toggled.
        holder.removeButton.visibility = if (item.selected) View.VISIBLE else View.GONE
        holder.cover.visibility = if (item.selected) View.INVISIBLE else View.VISIBLE

        // Set different frame drawable for selected item
        val frameDrawable = if (position == selectedPosition) {
            R.drawable.bg_convert_select_light_frame
        } else {
            R.drawable.bg_convert_select_frame
        }
        holder.frame.setImageResource(frameDrawable)
    }
}
