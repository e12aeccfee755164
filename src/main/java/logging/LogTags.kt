package logging

/** Log-tag helper: the tag as given. */
object LogTags {
    @JvmStatic
    fun tag(name: String): String = name
}
