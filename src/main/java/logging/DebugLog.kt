package logging

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat through logging.AppLog. */
object DebugLog {
    @JvmStatic
    fun print() = AppLog.log("DebugLog", "")

    @JvmStatic
    fun mark() = AppLog.log("DebugLog", "")
}
