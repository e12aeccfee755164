package com.lorretec.pdfeditor.viewer.model

/** The record of the PDF a viewer shows: its name, path, size and date, and its list marks. */
class PdfPreviewEntity {
    var name: String? = null
    var path: String? = null
    var size = 0L
    var date = 0L
    var deleted = 0
    var recent = 0
    var recentDate = 0L
    var otherBoolOne = false
}
