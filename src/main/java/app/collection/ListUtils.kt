/*
 * Copies an array into a new ArrayList that can grow on its own.
 */
package app.collection

object ListUtils {
    @JvmStatic
    fun <T> toArrayList(items: Array<T>): ArrayList<T> = ArrayList(items.asList())
}
