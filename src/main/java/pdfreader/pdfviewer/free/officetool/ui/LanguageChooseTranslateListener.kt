/*
 * Slides the activity's guide text vertically on each animation frame, setting translationY to
 * offset times the animated value, which must be a Float (for example from ValueAnimator.ofFloat):
 * 0.5 × 100 gives 50 px.
 */
package pdfreader.pdfviewer.free.officetool.ui

import android.animation.ValueAnimator
import app.crypto.StringDecoder
import app.log.Logger2 as Logger

class LanguageChooseTranslateListener internal constructor(
    private val activity: R3LanguageChooseAct,
    private val offset: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.guideText.translationY = offset * (animation.getAnimatedValue() as Float)
        StringDecoder.decode("", "")
        Logger.trace()
    }
}
