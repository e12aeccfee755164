/*
 * Maps a name or path to a type code by its last extension, ignoring case; getFileType and getType
 * return the same code.
 */
package com.lorretec.wpslib.viewer.model

import java.util.Locale

/** File type codes by extension: 1 PDF, 2 Word, 3 Excel, 4 PowerPoint, 5 text, 0 other. */
object FileModel {
    @JvmStatic
    fun getFileTypeCode(name: String?): Int {
        // A null name or one with no dot gives an empty extension and code 0; "a.tar.PDF" gives
        // "pdf".
        val ext = (name ?: "").substringAfterLast('.', "").lowercase(Locale.ROOT)
        return when (ext) {
            "pdf" -> 1
            "doc", "docx" -> 2
            "xls", "xlsx" -> 3
            "ppt", "pptx" -> 4
            "txt" -> 5
            else -> 0
        }
    }

    @JvmStatic
    fun getFileType(path: String?): Int = getFileTypeCode(path)

    @JvmStatic
    fun getType(path: String?): Int = getFileTypeCode(path)
}
