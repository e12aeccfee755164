/*
 * Declares the splash ad lifecycle callbacks, from start through close and click.
 */
package pdfreader.pdfviewer.free.officetool.fubridge

interface SplashBridge {
    fun onStart()
    fun onLoaded()
    fun onFailed()
    fun onShown()
    fun onClosed()
    fun onImpression()
    fun onClicked()
}
