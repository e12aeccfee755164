/*
 * Observer that passes every changed value to a Callback1.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import androidx.lifecycle.Observer

import functions.Callback1

class PreviewValueObserver (
    val kind: Int,
    val observer: Callback1
) : Observer<Any?> {
    override fun onChanged(any: Any?) {
        // Kind 0 returns after a single call, and any other kind reaches the same call below, so
        // each change is forwarded exactly once.
        when (kind) {
            0 -> {
                observer.invoke(any)
                return
            }
            else -> {

            }
        }
        observer.invoke(any)
    }
}
