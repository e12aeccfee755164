/*
 * Stops a ripple at its end: radius and alpha drop to 0, the view redraws, the callback runs, and
 * stopped is set only after the callback returns.
 */
package app.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import lib.androidx.rate.R3StarRippleView

class RippleFinishListener(
    private val rippleView: R3StarRippleView,
    private val callback: R3StarRippleView.RippleEndCallback
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        rippleView.apply {
            rippleRadius = 0f
            rippleAlpha = 0f
            invalidate()
            callback.onRippleEnd()
            stopped = true
        }
    }
}
