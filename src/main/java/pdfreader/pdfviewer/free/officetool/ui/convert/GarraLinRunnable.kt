/*
 * Runs one of two UI actions on R3Img2PDFConvertActivity, chosen by action. Action 0 ends a
 * conversion state and refreshes, and any other value hides the status and navigation bars.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.view.View

class GarraLinRunnable(
    val activity: R3Img2PDFConvertActivity,
    val action: Int
) : Runnable {
    override fun run() {
        val activity = this.activity
        when (action) {
            0 -> {
                // Runs even when the activity is finishing, so the converting flag is always
                // cleared.
                activity.converting = false
                activity.refreshState()
                return
            }

            else -> {
                if (activity.isFinishing) return
                if (activity.isDestroyed) return
                // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar here as well, unlike the dismiss
                // listeners.
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
                return
            }
        }
    }
}
