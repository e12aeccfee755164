package adconfig

import android.content.Context

/** The guide card's remote preload switch; with no remote config it holds the default, on. */
object AdSwitch {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = true
}
