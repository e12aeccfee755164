/*
 * Chains a one-shot animator set into a follow-up pulse animation: when the set starts it posts a
 * task on the guide layout after 150 ms, and when it ends it starts the pulse.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import androidx.appcompat.widget.f1

class AnimatorChainListener(
    private val guideLayout: R3GuideLayout,
    private val animatorSet: AnimatorSet,
    private val pulseAnimator: ObjectAnimator
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        guideLayout.postDelayed(f1(guideLayout, 18), 150L)
    }

    override fun onAnimationEnd(animator: Animator) {
        // Listeners are cleared before the pulse starts, which removes this listener too, so the
        // hand-off to the pulse happens once even if the set is played again.
        animatorSet.removeAllListeners()
        pulseAnimator.start()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
