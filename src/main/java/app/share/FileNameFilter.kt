/*
 * Input filter for file names: an insertion whose first character is in INVALID_CHARS is dropped
 * by returning an empty string, and any other edit is kept by returning null.
 */
package app.share

import android.text.InputFilter
import android.text.Spanned
import aj.FilterListener
import pdfreader.pdfviewer.free.officetool.ui.dialog.RenameDialog

class FileNameFilter : InputFilter {
    @JvmField
    var listener: FilterListener? = null
    override fun filter(source: CharSequence, source_start: Int, source_end: Int, dest: Spanned, dest_start: Int, dest_end: Int): CharSequence? {
        // Deletions arrive with an empty source, so they skip the check and clear the error. The
        // listener must be a RenameDialog or the cast throws.
        if (source.isNotEmpty()) {
            val firstChar = source.first()
            if (INVALID_CHARS.contains(firstChar)) {
                listener?.also {
                    (it as RenameDialog).setErrorVisible(1)
                }
                return ""
            }
        }
        listener?.also {
            (it as RenameDialog).setErrorVisible(0)
        }
        return null
    }

    companion object {
        @JvmField
        val INVALID_CHARS = arrayOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', 127.toChar()).asList()
    }
}
