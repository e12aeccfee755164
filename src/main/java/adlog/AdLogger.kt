package adlog

/** The ad log call of the Flutter ad config (its messages are hidden strings: nothing to log). */
object AdLogger {
    @JvmStatic
    fun log() {
    }
}
