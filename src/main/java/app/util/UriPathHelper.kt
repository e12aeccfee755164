package app.util

import android.content.Context
import android.net.Uri
import java.io.File

/** A picked content or file Uri as a file path: content is copied into the cache (feedback photos). */
object UriPathHelper {
    @JvmStatic
    fun resolvePath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return try {
            val dir = File(context.cacheDir, "feedback")
            dir.mkdirs()
            val out = File(dir, "photo_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment?.hashCode() ?: 0))
            context.contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { input.copyTo(it) }
            } ?: return null
            out.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
