/*
 * Applies an animated height on each animation frame. Kind 0 forwards its target, view and
 * animator to r0_2.b. Any other kind writes the animator's current Int value into the given layout
 * params and reapplies them to mBottomLayout.
 */
package app.shim

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.inmobi.media.g8_2
import com.inmobi.media.r0_2
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity

class Img2PdfHeightAnimator(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> r0_2.b(
                target as g8_2.a_2,
                extra as View,
                animation,
            )

            else -> {
                val activity = target as R3Img2PDFChooseActivity
                val layoutParams = extra as ViewGroup.LayoutParams
                // Frames that arrive after the activity starts finishing or is destroyed are
                // ignored.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    layoutParams.height = animation.animatedValue as Int
                    activity.mBottomLayout.setLayoutParams(layoutParams)
                }
            }
        }
    }
}
