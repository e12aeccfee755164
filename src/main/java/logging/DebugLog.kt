package logging

import android.util.Log

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat. */
object DebugLog {
    @JvmStatic
    fun print() {
        Log.d("DebugLog", "")
    }

    @JvmStatic
    fun mark() {
        Log.d("DebugLog", "")
    }
}
