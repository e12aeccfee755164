/*
 * Unchecks every selected image and empties the selection when the preview animation ends, and
 * ignores start, repeat and cancel.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.animation.Animator

class PreviewAnimatorListener(
    val activity: R3SelectImagePreviewActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        val selectedItems = activity.viewModel.mutableImageList
        val items = selectedItems.value
        if (items != null) {
            for (item in items) {
                // Items are unchecked in the old list before it is replaced, so the objects
                // themselves lose their checked mark.
                item.markChecked(false)
            }
        }
        // A new empty list replaces the value instead of clearing the old one.
        selectedItems.value = arrayListOf()
    }
}
