/*
 * When the animator this listener is attached to ends, it starts a ripple on the owner's
 * starRipple view and hides the stars. The ripple's first stage animates radius and alpha
 * together. The reset animators go to RippleEndListener. RippleFinishListener receives a callback
 * that hides the ripple and sets ratingApplied.
 */
package app.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import lib.androidx.rate.R3StarRippleView

class StarRippleStartListener(
    private val owner: RateDialog
) : AnimatorListenerAdapter() {
    class RippleEndCallback(
        private val owner: RateDialog) : R3StarRippleView.RippleCallback {
        override fun onRippleFinished() {
            owner.starRipple?.visibility = View.GONE
            owner.ratingApplied = true
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // A null starRipple skips the ripple, but the stars are still hidden below.
        owner.starRipple?.let { rippleView ->
            val callback = RippleEndCallback(owner)
            // Every animator runs 500 ms with deceleration. The first stage moves radius from 0.45
            // to 0.67 and alpha from 0.3 to 1.0. The reset stage uses 0.45 to 0.67 and 0.67 to
            // 1.0.
            val rippleRadiusAnim = ValueAnimator.ofFloat(0.45f, 0.67f)
            val rippleAlphaAnim = ValueAnimator.ofFloat(0.3f, 1.0f)
            val rippleRadiusResetAnim = ValueAnimator.ofFloat(0.45f, 0.67f)
            val rippleAlphaResetAnim = ValueAnimator.ofFloat(0.67f, 1.0f)
            rippleRadiusAnim.duration = 500
            rippleRadiusAnim.interpolator = DecelerateInterpolator()
            rippleAlphaAnim.duration = 500
            rippleAlphaAnim.interpolator = DecelerateInterpolator()
            rippleRadiusResetAnim.duration = 500
            rippleRadiusResetAnim.interpolator = DecelerateInterpolator()
            rippleAlphaResetAnim.duration = 500
            rippleAlphaResetAnim.interpolator = DecelerateInterpolator()
            rippleRadiusAnim.addUpdateListener(
                RippleRadiusUpdateListener(rippleView))
            rippleAlphaAnim.addUpdateListener(
                RippleAlphaUpdateListener(rippleView))
            rippleRadiusResetAnim.addUpdateListener(
                RippleRadiusResetListener(rippleView))
            rippleAlphaResetAnim.addUpdateListener(
                RippleAlphaResetListener(rippleView))

            // Only the first-stage pair is started here; this method never starts the reset pair
            // itself.
            rippleAlphaAnim.addListener(
                RippleEndListener(rippleView, rippleRadiusResetAnim, rippleAlphaResetAnim))
            rippleRadiusResetAnim.addListener(
                RippleFinishListener(rippleView, callback))

            rippleRadiusAnim.start()
            rippleAlphaAnim.start()
        }

        // Hide all stars; the last one is hidden with a delay
        for (star in owner.animStars) {
            if(star != owner.animStar5)
                star.visibility = View.INVISIBLE
            else {
                // Star 5 stays visible for 500 ms longer, the same length as one ripple stage.
                Handler().postDelayed({
                    star.visibility = View.INVISIBLE
                }, 500)
            }
        }
    }
}
