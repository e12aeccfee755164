package util

import android.content.Context
import android.text.TextUtils

/**
 * The few util.AppUtils members that screens already in the build call (owner: found-b). The other callers of
 * this name are joined to app.util2.AppUtils, which holds the rest; these move there once it builds.
 */
object AppUtils {
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = listOf(element)

    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    @JvmStatic
    fun isVivoDevice(): Boolean = false

    /** The crash-log folder, as app.share.AppUtils.getCrashDir makes it (external files dir /crash). */
    @JvmStatic
    fun getCrashDir(context: Context): String {
        val dir = java.io.File(context.getExternalFilesDir(null), "crash")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    @JvmStatic
    fun isRtlLocale(context: Context): Boolean =
        TextUtils.getLayoutDirectionFromLocale(context.resources.configuration.locales[0]) == 1
}
