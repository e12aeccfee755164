/*
 * Declares a single completion callback with no arguments and no result.
 */
package pdfreader.pdfviewer.free.officetool.fubridge

interface FlutterCallback {
    fun onComplete()
}
