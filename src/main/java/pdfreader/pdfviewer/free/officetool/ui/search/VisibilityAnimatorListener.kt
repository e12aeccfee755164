/*
 * Shows activity.fastTopView when a show animation starts and sets it GONE when a hide animation
 * ends, so the view stays visible for the whole animation either way.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(
        val activity: PRTSearchActivity, val show: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        if (show) {
            activity.fastTopView?.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            activity.fastTopView?.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
