package app.locale

import android.view.Window

/** App/window info helper (shared; owner found-b); only the member the bottom-sheet base dialog calls. */
object AppInfo {
    @JvmStatic
    fun setNavigationBarColor(window: Window?, color: Int) {
        window?.navigationBarColor = color
    }
}
