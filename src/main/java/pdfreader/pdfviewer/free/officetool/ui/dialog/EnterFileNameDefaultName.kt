/*
 * Supplier that always returns an empty string as the default name.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

class EnterFileNameDefaultName : Function0<String> {
    override fun invoke(): String {
       return  ""
    }
}
