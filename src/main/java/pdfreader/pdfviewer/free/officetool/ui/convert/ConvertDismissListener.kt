/*
 * When the dialog closes, it restores a stable, immersive layout that hides the navigation bar.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.content.DialogInterface
import android.view.View

class ConvertDismissListener(
    private val activity: R3Img2PDFConvertActivity
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // The status bar stays visible with dark icons, because SYSTEM_UI_FLAG_FULLSCREEN is not
        // set here.
        this.activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}
