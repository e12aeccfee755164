package app.image

import android.net.Uri
import android.widget.ImageView
import java.io.File

/** Kind 0 (app.async.DispatchTask kind 1's fallback when decoding failed, on the UI thread): lets the image view load the file itself. */
class PathApplyTask(val kind: Int, val arg1: Any?, val arg2: Any?) : Runnable {
    override fun run() {
        (arg1 as ImageView).setImageURI(Uri.fromFile(File(arg2 as String)))
    }
}
