package app.locale

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.window.layout.d_2

object WindowFlagHelper {
    @JvmStatic
    @SuppressLint("InlinedApi")
    fun setFullScreen(fullScreen: Boolean, activity: Activity) {
        if (fullScreen) {
            val attributes = activity.window.attributes
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
            attributes.flags = attributes.flags or 1024
            if (Build.VERSION.SDK_INT >= 28) {
                d_2.i(attributes)
            }
            activity.window.attributes = attributes
            activity.window.decorView.systemUiVisibility = 7942
            return
        }
        val attributes2 = activity.window.attributes
        attributes2.flags = attributes2.flags and 1024.inv()
        if (Build.VERSION.SDK_INT >= 28) {
            d_2.i(attributes2)
        }
        activity.window.attributes = attributes2
        activity.window.decorView.systemUiVisibility = 5380
        activity.window.statusBarColor = 0
    }
}
