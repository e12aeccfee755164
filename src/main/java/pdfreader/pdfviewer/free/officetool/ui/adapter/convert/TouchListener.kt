/*
 * Watches touches on a gallery cell and starts a drag through the adapter's listener once a finger
 * moves mostly sideways. It shares the isDragging flag with the adapter.
 */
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
                holder.touchDownX = event.x
                holder.touchDownY = event.y
                // Each new press clears the flag, which all cells share.
                adapter.isDragging = false
            }

            MotionEvent.ACTION_MOVE -> if (!adapter.isDragging) {
                val currentX = event.x
                val currentY = event.y
                // A move of at least 5 px in either direction starts a drag
                if (abs(currentY - holder.touchDownY) >= 5.0f
                    || abs(currentX - holder.touchDownX) >= 5.0f
                ) {
                    // The flag is set for vertical moves too, so no drag starts until the next
                    // press. For example, a press at (10,10) that moves to (17,12) starts a drag,
                    // while a move to (11,18) does not.
                    adapter.isDragging = true
                    if (abs(currentX - holder.touchDownX) > abs(currentY - holder.touchDownY)) {
                        // A stale or missing position skips the drag and leaves the event
                        // unconsumed.
                        holder.adapterPosition.takeIf { it in adapter.items.indices }?.let { index ->
                            adapter.listener.onStartDrag(index)
                            return true
                        }
                    }
                }
            }

            else -> adapter.isDragging = false
        }
        // Unconsumed events, including mostly vertical moves, pass on to the view's own touch
        // handling.
        return false
    }
}
