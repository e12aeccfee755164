package app.image

import android.graphics.Bitmap
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/** Kind 0 (app.async.DispatchTask kind 1, on the UI thread): shows the decoded bitmap held in the ref on the image view. */
class BitmapApplyTask(val kind: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (arg1 as ImageView).setImageBitmap((arg2 as Ref.ObjectRef<Bitmap?>).element)
    }
}
