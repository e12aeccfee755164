package trace

/** Debug log point of the ad code (written minimally here; owner: found-a); records nothing. */
object Tracer {
    @JvmStatic
    fun trace() {
    }
}
