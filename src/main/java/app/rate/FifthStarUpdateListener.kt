/*
 * Scales the fifth star with each frame of its animator and passes the frame on to the owner's
 * ripple handler.
 */
package app.rate

import android.animation.ValueAnimator
import android.view.View

class FifthStarUpdateListener(
    private val owner: RateDialog
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Sets visibility only when the star is not already shown.
        if (owner.animStar5?.visibility != View.VISIBLE) {
            owner.animStar5?.visibility = View.VISIBLE
        }
        val value = animation.animatedValue as Float
        owner.animStar5?.scaleX = value
        owner.animStar5?.scaleY = value
        owner.onRippleAnimationUpdate(animation)
    }
}
