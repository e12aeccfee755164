/*
 * Makes a target frame layout visible at the moment a fade animation begins, so the fade is seen
 * from its first frame. Once the fade ends, it removes every listener from that animator,
 * including this one.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.FrameLayout

class FadeInAnimatorListener(private val targetLayout: FrameLayout, private val fadeAnimator: ObjectAnimator) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        targetLayout.visibility = FrameLayout.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        fadeAnimator.removeAllListeners()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
