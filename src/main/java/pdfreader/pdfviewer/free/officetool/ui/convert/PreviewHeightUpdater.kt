/*
 * Animation update listener that sets the gallery's height to the target height scaled by the
 * animated value.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.animation.ValueAnimator
import android.view.ViewGroup

class PreviewHeightUpdater(
    val activity: R3SelectImagePreviewActivity,
    private val params: ViewGroup.LayoutParams,
    private val targetHeight: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (activity.isFinishing) return
        if (activity.isDestroyed) return
        // The animator must produce Float values, or this cast throws. For example, a target of
        // 600 and a value of 0.5 give 300 pixels.
        val floatValue = animator.animatedValue as Float
        val currentHeight = (targetHeight * floatValue).toInt()
        params.height = currentHeight
        // The params are assigned again so that the new height takes effect.
        activity.galleryView.layoutParams = params
    }
}
