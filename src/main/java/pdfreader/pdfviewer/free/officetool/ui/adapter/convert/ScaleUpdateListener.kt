/*
 * Turns a Float animated value into scale and padding for a gallery cell, driving selected and
 * unselected items in opposite directions.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.animation.ValueAnimator
import model.ConvertImageItem

class ScaleUpdateListener(
        val item: ConvertImageItem,
        val holder: GalleryAdapter.ViewHolder,
        val startPadding: Int,
        val endPadding: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val scaleFactor = animator.animatedValue as Float
        if (item.selected) {
            holder.indexText.scaleX = scaleFactor
            holder.indexText.scaleY = scaleFactor
            // Padding runs from startPadding at 0 to endPadding at 1; for example, start 4, end 12
            // and factor 0.5 give 8.
            val padding = startPadding + ((endPadding - startPadding) * scaleFactor).toInt()
            holder.itemIconLayout.setPadding(padding, padding, padding, padding)
        } else {
            // A cell whose image failed to load keeps its expand icon unscaled.
            if (!item.hasLoadError()) {
                holder.expandIcon.scaleX = scaleFactor
                holder.expandIcon.scaleY = scaleFactor
            }
            // Here padding shrinks from end minus start at 0 down to 0 at 1; for example, start 4,
            // end 12 and factor 0.25 give 6.
            val padding = ((1 - scaleFactor) * (endPadding - startPadding)).toInt()
            holder.itemIconLayout.setPadding(padding, padding, padding, padding)
        }
    }
}
