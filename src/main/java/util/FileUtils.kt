package util

import android.content.Context
import java.io.File

object FileUtils {
    /** The app's folder of that name under its external files (internal files when there is none). */
    @JvmStatic
    fun getDirPath(context: Context, dir: String): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, dir).absolutePath
}
