package com.lorretec.pdfeditor.viewer.model

import java.io.File

/** A viewer's file: setting its path reads the file's name, length and last change. */
class FileModel {
    var fileName: String? = null
    var fileLength = 0L
    var modifiedTimestamp = 0L
    var filePath: String? = null
        set(value) {
            field = value
            if (value != null) {
                val file = File(value)
                fileName = file.name
                fileLength = file.length()
                modifiedTimestamp = file.lastModified()
            }
        }
}
