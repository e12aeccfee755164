package data

/** The app's stored display switches that the update notification reads. */
object DbStore {
    /** Heads-up notifications are available on every supported Android version. */
    @JvmStatic
    fun isHeadsUpEnabled(): Boolean = true
}
