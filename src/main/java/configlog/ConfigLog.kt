package configlog

/** Debug log point of the ad code (written minimally here; owner: found-a); records nothing. */
object ConfigLog {
    @JvmStatic
    fun log() {
    }
}
