package logging

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat through logging.AppLog. */
object LogHelper {
    @JvmStatic
    fun log() = AppLog.log("LogHelper", "")

    @JvmStatic
    fun logEmpty() = AppLog.log("LogHelper", "")
}
