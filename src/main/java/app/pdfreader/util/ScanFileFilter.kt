package app.pdfreader.util

import java.io.File
import java.io.FileFilter

/** What PdfScanTask lists in a folder: its subfolders and files (it then picks the folders to enter and the PDFs). */
class ScanFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isDirectory || file.isFile
}
