package logging

import android.util.Log

/** Debug-log helper under one of its names: writes to logcat. */
object AppLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
