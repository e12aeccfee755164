package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.view.View
import android.view.animation.Animation

/**
 * Makes the popup's anchor view visible when the animation starts.
 */
class VisibilityAnimationListener(val dialog: GalleryChooserPopup) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        dialog.anchorView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
