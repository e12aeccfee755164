package logging

import android.util.Log

/** Debug-log helper under one of its names: writes to logcat. */
object LoggerUtils {
    @JvmStatic
    fun trace() {
        Log.v("LoggerUtils", "")
    }

    @JvmStatic
    fun v(message: String?) {
        Log.v("LoggerUtils", message.toString())
    }
}
