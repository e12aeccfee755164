package display

import android.app.Activity

/** Width of the activity's window in pixels. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = activity.window.decorView.width.takeIf { it > 0 }
        ?: activity.resources.displayMetrics.widthPixels
}
