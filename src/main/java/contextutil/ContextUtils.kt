/*
 * Walks a context's wrapper chain to reach the activity behind it.
 */
package contextutil

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a context belongs to, if any. */
object ContextUtils {
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        // Null, or a chain that ends without an activity, gives null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
