package logging

/** Debug log point of the ad code (written minimally here; owner: found-a); records nothing. */
object AdLog {
    @JvmStatic
    fun log() {
    }
}
