/*
 * Input filter that discards inserted text when the last character of that text is one of the
 * forbidden file-name characters.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.text.InputFilter
import android.text.Spanned

class FileNameFilter: InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        var filtered: CharSequence? = source
        if (!source.isNullOrEmpty()) {
            val last = source.last()
            // Only the last character is tested; returning "" drops the whole inserted text, while
            // returning source keeps it unchanged.
            if (forbiddenChars.contains(last)) {
                filtered = ""
            }
        }
        return filtered
    }

    companion object {
        /**
         * Two of the entries are written as character codes rather than literals.
         */
        @JvmField
        val forbiddenChars: List<Char> = listOf('"', '*', '/', 0x3A.toChar(), '<', '>', '?', '\\', '|', 0x7F.toChar())
    }
}
