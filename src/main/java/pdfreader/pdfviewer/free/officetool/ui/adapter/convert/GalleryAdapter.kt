/*
 * Shows a grid of convertible images, each tile loading a thumbnail with Glide or an unavailable
 * icon and marking selection with an index badge, a frame and inner padding. Full binds redraw a
 * tile completely. Binds that carry payloads only refresh the selection state and animate the
 * padding change. Both kinds of bind go through the shared updateSelection helper. Each ViewHolder
 * attaches click, long-click, touch and preview handlers that receive the adapter and holder, and
 * the preview button reports the item id through Callback.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import app.click.OnClickDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import model.ConvertImageItem
import app.garralin.ImageConvertViewModel
import app.crypto.StringDecoder
import com.bumptech.glide.request.RequestOptions
import java.io.File
import app.listeners.GalleryClickListener
import pdfreader.pdfviewer.free.officetool.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class GalleryAdapter(
    val convertHost: ImageConvertViewModel,
    listener: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: Callback = listener
    var expanded = false
    var isDragging = false
    /**
     * Backing list for every position. Binds and clicks read it with getOrNull, so a stale or
     * out-of-range position is ignored instead of throwing.
     */
    val items = ArrayList<ConvertImageItem>()

    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_convert_gallery_r3, parent, false)
        )
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as ViewHolder
        val item = items.getOrNull(position) ?: return
        holder.itemView.context.let { context ->
            val size = item.size
            // Smaller files are loaded first. A 20 MB item, for example, is neither under 10 MB
            // nor over 50 MB, so it gets NORMAL.
            val priority = when {
                size < 10 * 1024 * 1024 -> Priority.HIGH    // < 10MB
                size > 50 * 1024 * 1024 -> Priority.LOW     // > 50MB
                else -> Priority.NORMAL
            }
            // A non-positive size marks the item unavailable. Once set, the flag stays true on
            // later binds even if the size changes.
            item.unavailable = item.size <= 0 || item.unavailable // 更新可用状态
            // Unavailable items hide the progress overlay and load a static icon, not the file.
            holder.progressLayout.visibility = if (item.isUnavailable()) GONE else VISIBLE
            if (item.isUnavailable()) { // 不可用时显示不可用图标
                Glide.with(context)
                    .load(R.drawable.ic_convert_unavailable)
                    .apply(
                        RequestOptions()
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.dp_4))
                                )
                            )
                    )
                    .into(holder.itemIcon)
            } else {
                Glide.with(context).load(item.path)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .apply(
                        RequestOptions()
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.dp_4))
                                )
                            )
                    )
                    .priority(priority)
                    .signature(ObjectKey(File(item.path ?: "").lastModified()))
                    .listener(ItemLoadListener(item, holder))
                    .into(holder.itemIcon)
            }
            // Selection badge and frame are applied on every full bind, together with the padding
            // and scale resets below.
            updateSelection(item, holder)
            // Full binds jump straight to the final padding without animation. On selection
            // changes, the payload path animates it instead.
            if (item.selected) {
                // 增加padding
                val padding = holder.itemIconLayout.resources.getDimensionPixelSize(R.dimen.dp_15)
                holder.itemIconLayout.setPadding(padding, padding, padding, padding)
            } else {
                holder.itemIconLayout.setPadding(0, 0, 0, 0)
            }
            // Only the view that is visible for the current state has its scale reset to 1.
            if (item.selected) {
                holder.indexText.scaleX = 1f
                holder.indexText.scaleY = 1f
            } else {
                holder.expandIcon.scaleX = 1f
                holder.expandIcon.scaleY = 1f
            }
        }
    }

    /**
     * A partial bind triggered by a payload-carrying notify. It updates the selection UI and
     * animates the padding without reloading the image.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder as ViewHolder
            items.getOrNull(position)?.let { item ->
                updateSelection(item, holder)
                val iconLayout = holder.itemIconLayout
                // Animation runs when the item becomes selected, or when it is deselected while
                // padding is still left over. An unselected tile with no padding needs no work.
                if (item.selected || iconLayout.paddingTop != 0) {
                    val padding = iconLayout.resources.getDimensionPixelSize(R.dimen.dp_15)
                    // 选中状态变化时以动画调整内边距
                    if (
                        !(item.selected && iconLayout.paddingTop == padding)
                        && !(item.selected && item.animationState == StringDecoder.decode("", ""))
                        && !(!item.selected && item.animationState == StringDecoder.decode("", ""))
                    ) {
                        try {
                            if (item.selected) {
                                // The marker is stored before the animator starts, so a payload
                                // bind arriving during the animation is caught by the check above.
                                item.animationState = StringDecoder.decode("", "")
                            } else {
                                item.animationState = StringDecoder.decode("", "")
                            }
                            // Animation starts from the current padding, so a reversal
                            // mid-animation continues from where the tile is instead of jumping.
                            val start = iconLayout.paddingTop
                            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                                interpolator = LinearInterpolator()
                                // An 80 ms linear run from 0 to 1. The update listener receives
                                // the start and target padding values.
                                duration = 80
                                addUpdateListener(ScaleUpdateListener(item, holder, start, padding))
                                addListener(AnimationResetListener(item))
                            }
                            animator.start()
                        } catch (e: Exception) {
                        }
                    }
                    // A handled payload never falls through to the full bind.
                    return
                }
            }
            // Payload binds for a missing item, or for an unselected tile without padding, do
            // nothing.
            return
        }
        // With no payloads, the base class forwards to the two-argument onBindViewHolder for a
        // full rebind.
        super.onBindViewHolder(holder, position, payloads)
    }

    @SuppressLint(value = ["ClickableViewAccessibility"])
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var touchDownY = 0f
        var touchDownX = 0f
        val itemIcon: AppCompatImageView = view.findViewById(R.id.itemIconIv)
        val expandIcon: AppCompatImageView = view.findViewById(R.id.expandIv)
        val progressLayout: FrameLayout = view.findViewById(R.id.progressFl)
        val indexLayout: LinearLayout = view.findViewById(R.id.indexLinear)
        val itemIconLayout: LinearLayout = view.findViewById(R.id.itemIconLy)
        val indexText: AppCompatTextView = view.findViewById(R.id.indexTv)
        val viewBoard: View = view.findViewById(R.id.viewBoard)

        init {
            // The root view's listeners each receive both the holder and this adapter.
            view.setOnClickListener(GalleryClickListener(2, this, this@GalleryAdapter))
            view.setOnLongClickListener(LongClickListener(this@GalleryAdapter, this))
            this.expandIcon.setOnClickListener(OnClickDelegate() {
                // getAdapterPosition can be -1 while the holder is detached or moving. getOrNull
                // then yields null and the click is dropped.
                items.getOrNull(getAdapterPosition())?.let { item ->
                    listener.onPreview(item.id)
                }
            })
            view.setOnTouchListener(TouchListener(this@GalleryAdapter, this))
        }
    }

    /**
     * Host contract. onPreview gets the id of the item whose expand icon was tapped.
     */
    interface Callback {
        fun onStartDrag(position: Int)
        fun onPreview(imageId: Long)
    }

    companion object {

        /**
         * Kept in the companion so it can be called with only an item and a holder. Full and
         * partial binds both use it to keep the badge and frame consistent.
         */
        fun updateSelection(item: ConvertImageItem, holder: ViewHolder) {
            if (item.selected) {
                holder.expandIcon.visibility = INVISIBLE
                holder.indexLayout.visibility = VISIBLE
                holder.indexText.text = item.index.toString()
                holder.viewBoard.setBackgroundResource(R.drawable.bg_convert_select_light_frame)
            } else {
                // Unselected tiles show the expand (preview) icon only when the item is available.
                holder.expandIcon.visibility = if (item.isUnavailable()) INVISIBLE else VISIBLE
                holder.indexLayout.visibility = INVISIBLE
                holder.viewBoard.setBackgroundResource(R.drawable.bg_convert_select_frame)
            }
        }
    }
}
