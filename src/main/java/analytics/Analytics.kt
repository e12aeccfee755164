package analytics

/** Event log of the app (written minimally here; owner: found-a); records nothing. */
class Analytics private constructor() {
    fun logEvent(name: String) {}
    fun logEvent(name: String, value: String) {}

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
