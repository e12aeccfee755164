/*
 * Reapplies a fixed system UI visibility value to the owner's window, doing nothing once that
 * activity is finishing or destroyed.
 */
package pdfreader.pdfviewer.free.officetool

class HandleListener(private val callback: DrawerCallback) : Runnable {

    override fun run() {
        val a = callback.owner
        if (a.isFinishing || a.isDestroyed) {
            return
        }
        a.window.decorView.systemUiVisibility = 5892
    }

}
