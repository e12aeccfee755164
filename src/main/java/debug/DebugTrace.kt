package debug

import android.util.Log

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat. */
object DebugTrace {
    @JvmStatic
    fun emit() {
        Log.d("DebugTrace", "")
    }
}
