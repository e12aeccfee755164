/*
 * Turns two ripple animators into an endless loop: whenever the watched animation ends, the view
 * is blanked and both animators are started again.
 */
package app.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

import lib.androidx.rate.R3StarRippleView

/**
 * 水波纹动画结束回调：重置半径和透明度，300ms 后重新开始两个动画
 */
class RippleEndListener(
    private val rippleView: R3StarRippleView,
    private val radiusAnimator: ValueAnimator,
    private val alphaAnimator: ValueAnimator
) : AnimatorListenerAdapter() {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onAnimationEnd(animation: Animator) {
        rippleView.apply {
            rippleRadius = DEFAULT_VALUE.toFloat()
            rippleAlpha = DEFAULT_VALUE.toFloat()
            invalidate()

            // The restart is posted on the view's queue, and both animators start together from
            // this single end event.
            postDelayed({
                radiusAnimator.start()
                alphaAnimator.start()
            }, 300)
        }
    }
}
