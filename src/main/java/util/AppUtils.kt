package util

/** Shared helper (owner: found-b); only the members the images-to-PDF repository and the office viewer call. */
object AppUtils {
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = listOf(element)

    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    @JvmStatic
    fun isVivoDevice(): Boolean = false
}
