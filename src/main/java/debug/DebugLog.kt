package debug

/** Debug log point of the ad code (written minimally here; owner: found-a); records nothing. */
object DebugLog {
    @JvmStatic
    fun reportUnsupported() {
    }
}
