package logging

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat through logging.AppLog. */
object LogUtil {
    @JvmStatic
    fun log() = AppLog.log("LogUtil", "")
}
