package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class TouchListener(
    val adapter: GalleryAdapter,
    val holder: GalleryAdapter.ViewHolder
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                holder.downX = event.x
                holder.downY = event.y
                adapter.isDragging = false
            }

            MotionEvent.ACTION_MOVE -> if (!adapter.isDragging) {
                val currentX = event.x
                val currentY = event.y
                // A move of at least 5 px in either direction starts a drag
                if (abs(currentY - holder.downY) >= 5.0f
                    || abs(currentX - holder.downX) >= 5.0f
                ) {
                    adapter.isDragging = true
                    if (abs(currentX - holder.downX) > abs(currentY - holder.downY)) {
                        holder.adapterPosition.takeIf { it in adapter.items.indices }?.let { index ->
                            adapter.listener.onToggle(index)
                            return true
                        }
                    }
                }
            }

            else -> adapter.isDragging = false
        }
        return false
    }
}
