package util

/** Shared helper (owner: found-b); only the member the images-to-PDF repository calls. */
object AppUtils {
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = listOf(element)
}
