/*
 * Puts the main activity's window into sticky immersive mode when invoked. The layout is kept
 * stable and drawn behind the system bars, the navigation bar is hidden until swiped in, and dark
 * status bar icons are used. The status bar itself is not hidden. Always returns null.
 */
package app.crypto

import android.view.View
import functions.Action
import pdfreader.pdfviewer.free.officetool.R3MainActivity

class ImmersiveUiAction(val arg: R3MainActivity) : Action {
    override fun invoke(): Any? {
        arg.window.decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Dark status bar icons.
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        return null
    }
}
