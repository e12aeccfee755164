/*
 * Scales the second star on every frame, starts the third star's animator early to overlap them,
 * and forwards each frame to the owner's ripple update.
 */
package app.rate

import android.animation.ValueAnimator
import android.view.View

class SecondStarUpdateListener(
    private val owner: RateDialog,
    private val timeAnim: ValueAnimator,
    private val nextAnim: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (owner.animStar2?.visibility != View.VISIBLE) {
            owner.animStar2?.visibility = View.VISIBLE
        }
        val value = animation.animatedValue as Float
        owner.animStar2?.scaleX = value
        owner.animStar2?.scaleY = value
        // The next star starts at a scale above 1.35 or after 350 ms of timeAnim. isStarted guards
        // against restarting it on later frames.
        if (value > 1.35f || timeAnim.currentPlayTime > 350) {
            if (!nextAnim.isStarted) {
                nextAnim.start()
            }
        }
        owner.onRippleAnimationUpdate(animation)
    }
}
