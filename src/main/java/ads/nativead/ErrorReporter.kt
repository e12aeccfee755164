/*
 * Runnable that, when run, passes the controller's listener, if one is set, an AdError with code 2
 * built from the tag, error code and message, then logs the same text.
 */
package ads.nativead

import android.content.Context
import app.util2.AppUtils
import aderror.AdError

class ErrorReporter(
    private val controller: FileListManager,
    private val context: Context,
    private val errorCode: Int,
    private val message: String
) : Runnable {

    override fun run() {
        val tag = controller.tag
        controller.listener?.onError(context, AdError("$tag:onError, errorCode: $errorCode $message", 2))
        AppUtils.getInstance()
        AppUtils.logMessage("$tag:onError, errorCode: $errorCode $message")
    }
}
