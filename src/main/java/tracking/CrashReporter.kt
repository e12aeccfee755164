package tracking

import android.util.Log

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat. */
object CrashReporter {
    @JvmStatic
    fun log() {
        Log.d("CrashReporter", "")
    }
}
