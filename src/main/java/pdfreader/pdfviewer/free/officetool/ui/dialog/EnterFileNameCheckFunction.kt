/*
 * Predicate telling whether PdfStorage already has a file for the entered name plus a decoded
 * suffix.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import app.crypto.StringDecoder
import app.pdfreader.util.PdfStorage

object EnterFileNameCheckFunction: Function1<String, Boolean> {
    override fun invoke(p1: String): Boolean {
        return PdfStorage.getInstance().fileExists(p1 + StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
}
