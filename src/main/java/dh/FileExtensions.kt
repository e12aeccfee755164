@file:JvmName("FileExtensions")

package dh

import java.io.File

/** The file's extension without the dot ("" when it has none). */
fun File.fileExtension(): String = name.substringAfterLast('.', "")
