package logging

import android.util.Log

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat. */
object AdLog {
    @JvmStatic
    fun log() {
        Log.d("AdLog", "")
    }
}
