package pdfreader.pdfviewer.free.officetool.ui.convert

import android.view.View
import android.widget.PopupWindow

import ui.UiActionRunnable

class Img2PdfChooseDismissListener(
    private val activity: R3Img2PDFChooseActivity
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.titleLayout.postDelayed(UiActionRunnable(activity, 13), 50L)
        activity.openGalleryIcon.rotation = 0f

        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        activity.backButton.visibility = View.VISIBLE

        activity.selectAllButton.visibility = View.VISIBLE
    }
}
