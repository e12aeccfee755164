/*
 * Restores R3Img2PDFChooseActivity's title bar after its popup closes. The arrow, system bar flags
 * and button visibility change at once. The controls are re-enabled and the overlay hidden 50 ms
 * later.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.view.View
import android.widget.PopupWindow


class Img2PdfChooseDismissListener(
    private val activity: R3Img2PDFChooseActivity
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Posted on mTitleLayout, so it runs only if that view is still attached when the delay
        // ends.
        activity.mTitleLayout.postDelayed({
            activity.mTitleLayout.isEnabled = true
            activity.mBackImg.isEnabled = true
            activity.mSelectAllFl.isEnabled = true
            activity.popuOverlay.visibility = View.GONE
        }, 50L)
        // Returns the arrow to its unrotated position.
        activity.mIconArrow.rotation = 0f

        // Keeps the status bar visible with dark icons, because SYSTEM_UI_FLAG_FULLSCREEN is not
        // set, while the navigation bar stays hidden.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        activity.mBackImg.visibility = View.VISIBLE

        activity.mSelectAllFl.visibility = View.VISIBLE
    }
}
