package debug

import android.util.Log

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat. */
object DebugLog {
    @JvmStatic
    fun log() {
        Log.d("DebugLog", "")
    }

    @JvmStatic
    fun reportUnsupported() {
        Log.d("DebugLog", "")
    }
}
