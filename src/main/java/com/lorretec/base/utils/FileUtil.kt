package com.lorretec.base.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.InputStream

/** File helpers of the viewers: a uri's path and shown name, and copying a stream to a file. */
object FileUtil {
    /** A file uri's path; for a content uri the path of its copy under files/copy (null when there is none). */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val name = getFileName(context, uri) ?: return null
        return File("${context.filesDir}/copy/", File(name).name).path
    }

    /** The name the uri's provider shows, or its last path segment. */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        var name = uri.lastPathSegment
        if (uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return name
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    suspend fun delete(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun copyToFile(file: File, input: InputStream) {
        input.use { ins -> file.outputStream().use { ins.copyTo(it) } }
    }
}
