package analytics

import android.content.Context

/** Event helper under another name: logged locally through Analytics. */
object EventLogger {
    @JvmStatic
    fun logEvent(context: Context?, name: String, value: String?) = Analytics.getInstance().logEvent(name, value)
}
