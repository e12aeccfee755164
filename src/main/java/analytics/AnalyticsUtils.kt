package analytics

/** Event helper under another name (its event name is a blank hidden string): logged locally. */
object AnalyticsUtils {
    @JvmStatic
    fun track() = Analytics.getInstance().logEvent("")
}
