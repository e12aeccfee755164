/*
 * Resets the item's animationTag when its animation ends; the start, cancel and repeat callbacks
 * do nothing.
 */
package pdfreader.pdfviewer.free.officetool.ui.adapter.convert

import android.animation.Animator
import model.ConvertImageItem

class AnimationResetListener(val item: ConvertImageItem) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        item.animationTag = ""
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
