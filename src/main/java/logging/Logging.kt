package logging

import android.util.Log

/** Debug-log helper under one of its names: formats and writes to logcat. */
object Logging {
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}
