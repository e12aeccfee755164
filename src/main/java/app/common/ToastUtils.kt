package app.common

/** Shared toast/util helper (owner: found-b); only the member the album chooser calls. */
object ToastUtils {
    /** The last segment of a folder path, as shown for an album. */
    @JvmStatic
    fun getDisplayName(dirPath: String?): String {
        val path = dirPath.orEmpty().trimEnd('/')
        return path.substring(path.lastIndexOf('/') + 1)
    }
}
