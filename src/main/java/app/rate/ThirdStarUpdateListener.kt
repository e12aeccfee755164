/*
 * Animates the third star's scale on each frame and starts the fourth star's animator once this
 * one is far enough along, sharing each frame with the ripple.
 */
package app.rate

import android.animation.ValueAnimator
import android.view.View

class ThirdStarUpdateListener(
    private val owner: RateDialog,
    private val timeAnim: ValueAnimator,
    private val nextAnim: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (owner.animStar3?.visibility != View.VISIBLE) {
            owner.animStar3?.visibility = View.VISIBLE
        }
        val value = animation.animatedValue as Float
        owner.animStar3?.scaleX = value
        owner.animStar3?.scaleY = value
        // Hands off to nextAnim when the scale exceeds 1.35 or timeAnim has passed 350 ms.
        // isStarted prevents starting it twice.
        if (value > 1.35f || timeAnim.currentPlayTime > 350) {
            if (!nextAnim.isStarted) {
                nextAnim.start()
            }
        }
        owner.onRippleAnimationUpdate(animation)
    }
}
