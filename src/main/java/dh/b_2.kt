package dh

import java.io.File

/** The file helper the thumbnail cache cleaner calls: deletes a file or a folder with its contents. */
object b_2 {
    @JvmStatic
    fun c0(file: File): Boolean = file.deleteRecursively()
}
