package prefs

import android.content.Context

/** The remote-config switch check under the name the exit-preview slot uses. */
object Prefs {
    @JvmStatic
    fun isKeyPresent(context: Context?, key: String): Boolean = app.util2.AppUtils.isKeyPresent(context, key)
}
