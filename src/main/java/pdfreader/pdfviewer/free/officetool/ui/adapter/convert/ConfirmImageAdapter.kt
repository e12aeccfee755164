/*
 * Shows convert image items in a RecyclerView grid where the user can reorder them by dragging,
 * remove them, or add more. The view type comes from position: when showDragTips is set, index 0
 * is a tips row spanning the full grid width; the last index is an add cell; every other index is
 * an image page. Drags go through moveItem, which shifts items one swap at a time. saveOrder then
 * writes 1-based order values back and re-sorts the repository's image list. Page numbers are
 * taken from position and are shifted by one while the tips row is present.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import app.click.OnClickDelegate
import app.crypto.StringDecoder
import app.listeners.ActionClickListener
import app.log.Logger2
import drag.ItemTouchAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
import sort.ConvertItemComparator
import java.util.Collections

class ConfirmImageAdapter(activity: R3Img2PDFConvertActivity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter {
    /**
     * The activity itself is used as the callback, so R3Img2PDFConvertActivity must implement
     * ImageAdapterCallback.
     */
    val callback: ImageAdapterCallback = activity
    val items = arrayListOf<ConvertImageItem>()
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * While true, position 0 is the tips row and each page shows its position as its number
     * instead of position + 1.
     */
    var showDragTips = false
    /**
     * Only changed here when the tips row is closed, when it drops by one.
     */
    var indexOffset = 0
    /**
     * Set by moveItem and cleared by onDragFinished; saveOrder does nothing unless it is set.
     * itemsChanged is set on each move and never cleared in this adapter.
     */
    var orderChanged = false
    var itemsChanged = false

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        private const val TYPE_PAGE = 0
        private const val TYPE_ADD = 1
        private const val TYPE_TIPS = 2
    }

    /**
     * Moves by adjacent swaps, so every item between the two positions shifts one place. For
     * example, moving 1 to 3 swaps (1,2) and then (2,3): the old item 1 ends at 3, and the old
     * items 2 and 3 end at 1 and 2. Positions are not range-checked and must be valid indexes into
     * items.
     */
    override fun moveItem(fromPosition: Int, toPosition: Int) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.log()
        orderChanged = true
        itemsChanged = true
        items.apply {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(this, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(this, i, i - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Must run before onDragFinished, because that call clears the flag this method checks.
     */
    override fun saveOrder() {
        StringDecoder.decode("", "")
        Logger2.log()
        if (!orderChanged) {
            return
        }
        // Every entry in items is renumbered, including the tips and add rows when present.
        items.forEachIndexed { index, item ->
            item.order = index + 1
        }
        // The non-empty payload sends each row to the payload bind, which refreshes only the page
        // number text and does not reload the image.
        notifyItemRangeChanged(0, itemCount, mutableListOf(""))
        // Assigning the list back to the same LiveData notifies its observers. Lists of size one
        // or less are not sorted. A null value is written back as null.
        ImageConvertDataRepository.apply {
            val liveData = imageList
            liveData.value?.apply {
                if (size > 1) {
                    sortWith(ConvertItemComparator())
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    override fun onDragFinished() {
        StringDecoder.decode("", "")
        Logger2.log()
        // After this, a saveOrder with no new move in between returns early.
        orderChanged = false
    }

    /**
     * A null view throws here because of the !! operator.
     */
    open inner class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    /**
     * Returns a new list holding only the items whose name and path are both non-empty.
     */
    fun getValidItems(): ArrayList<ConvertImageItem> {
        return items.filterTo(arrayListOf()) { item ->
            !item.name.isNullOrEmpty() && !item.path.isNullOrEmpty()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The tips check comes first, so with showDragTips set and only one item, position 0 is tips
     * and not add. With tips and 5 items: 0 is tips, 1 to 3 are pages, and 4 is add.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showDragTips && position == 0) {
            TYPE_TIPS
        } else {
            if (position == items.size - 1) TYPE_ADD else TYPE_PAGE
        }
    }

    /**
     * Full-width tips is only set up when the layout manager is a GridLayoutManager; other layout
     * managers are left unchanged.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.let { glm ->
            glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == TYPE_TIPS) {
                        glm.spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).apply {
            when (this) {
                is ImageViewHolder -> {
                    // Positions with no item are skipped and leave the holder unbound.
                    items.getOrNull(position)?.let {
                        val context = itemView.context
                        // Sizes below 10485760 load at HIGH priority, sizes above 52428800 at LOW,
                        // and everything between at NORMAL.
                        val priority = when {
                            it.size < 10485760L -> Priority.HIGH
                            it.size > 52428800L -> Priority.LOW
                            else -> Priority.NORMAL
                        }
                        // The progress container is shown before every load, and the load listener
                        // is given this holder.
                        progressContainer.visibility = View.VISIBLE
                        Glide.with(context).asDrawable().load(it.path)
                                .transition(DrawableTransitionOptions.withCrossFade(300))
                                .priority(priority)
                                .listener(HideImageOnLoadListener(this))
                                .into(pageImage)
                        // With the tips row present, position 1 shows "1"; without it, position 0
                        // shows "1".
                        pageIndexText.text =
                                "${if (showDragTips) position else position + 1}"
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than add or tips, including TYPE_PAGE, gets an image page holder.
        return when (viewType) {
            TYPE_ADD -> {
                AddViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_img_convert_pdf_confirm_add_r3, parent, false
                    )
                )
            }
            TYPE_TIPS -> {
                DragTipsViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_img_convert_pdf_drag_tips_r3, parent, false
                    )
                )
            }
            else -> {
                ImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_img_convert_pdf_confirm_r3, parent, false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        val viewHolder = holder as BaseViewHolder
        // An empty payload list goes to the full two-argument bind through the base class. Any
        // non-empty payload only rewrites the page number.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else if (payloads.isNotEmpty()) {
            if (viewHolder is ImageViewHolder) {
                viewHolder.pageIndexText.text =
                        "${if (showDragTips) position else position + 1}"
            }
        }
    }

    interface ImageAdapterCallback {
        fun onAddClicked()

        fun onTipsClosed()

        fun onOrderChanged()
    }

    inner class ImageViewHolder(view: View) : BaseViewHolder(view) {
        val progressContainer: FrameLayout = view.findViewById(R.id.progressFl)
        val pageIndexText: AppCompatTextView = view.findViewById(R.id.pageIndex)
        val pageImage: AppCompatImageView = view.findViewById(R.id.pageIv)

        /**
         * The remove button and the long-press drag listener are each attached once, when the
         * holder is created.
         */
        init {
            val closeIV = view.findViewById<View>(R.id.removeIv)
            closeIV.setOnClickListener(
                    ActionClickListener(2, this, this@ConfirmImageAdapter)
            )
            view.setOnLongClickListener(DragLongClickListener(this@ConfirmImageAdapter, this))
        }
    }

    inner class AddViewHolder(view: View) : BaseViewHolder(view) {
        init {
            view.setOnClickListener(OnClickDelegate {
                callback.onAddClicked()
            })
        }
    }

    inner class DragTipsViewHolder(view: View) : BaseViewHolder(view) {
        init {
            val view2: ImageView = view.findViewById(R.id.tipsCloseIv)
            view2.setOnClickListener(OnClickDelegate {
                // This removes whatever is at index 0, which is the tips row while showDragTips is
                // true. Clearing the flag then switches page numbering back to position + 1.
                items.removeAt(0)
                indexOffset -= 1
                showDragTips = false
                notifyItemRemoved(0)
                callback.onTipsClosed()
            })
        }
    }
}
