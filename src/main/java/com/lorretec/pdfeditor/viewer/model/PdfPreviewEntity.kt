package com.lorretec.pdfeditor.viewer.model

/** The record of the PDF a viewer shows (PdfUriLoader fills it from a copied file, OpenFileRunnable from the list's file): its name, path, size and date, its list marks, and whether it needs a password (otherBoolOne). */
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
