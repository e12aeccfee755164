package tracing

import android.util.Log

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat. */
object TraceLog {
    @JvmStatic
    fun print() {
        Log.d("TraceLog", "")
    }
}
