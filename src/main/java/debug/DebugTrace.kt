package debug

import logging.AppLog

/** Debug-log helper under one of its names: its text is a blank hidden string; it writes to logcat through logging.AppLog. */
object DebugTrace {
    @JvmStatic
    fun emit() = AppLog.log("DebugTrace", "")
}
