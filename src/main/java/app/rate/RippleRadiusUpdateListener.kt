/*
 * On each frame, the animator's float value becomes the ripple radius; the view then redraws and
 * handles the frame in its own onAnimationUpdate.
 */
package app.rate

import android.animation.ValueAnimator

import lib.androidx.rate.R3StarRippleView

class RippleRadiusUpdateListener(private val rippleView: R3StarRippleView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        rippleView.apply {
            rippleRadius = animation.animatedValue as Float
            invalidate()
            onAnimationUpdate(animation)
        }
    }
}
