/*
 * Receives a PixelCopy completion and passes its result code, with the shared flag and owner, to
 * ra_2.a.
 */
package app.shim

import android.view.PixelCopy
import com.inmobi.media.ra_2
import kotlin.jvm.internal.Ref

class PixelCopyResultListener(
    val finishedFlag: Ref.BooleanRef,
    val owner: ra_2,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        ra_2.a(finishedFlag, owner, copyResult)
    }
}
