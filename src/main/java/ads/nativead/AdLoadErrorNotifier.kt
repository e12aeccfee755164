/*
 * Runnable that reports an ad load failure: it hands the adapter's listener, when present, an
 * AdError with code 2 and text built from the adapter name, error code and message, then logs that
 * same text.
 */
package ads.nativead

import android.content.Context
import aderror.AdError
import app.util2.AppUtils

class AdLoadErrorNotifier(val adapter: PangleAdAdapter, val context: Context?, val errorCode: Int, val errorMessage: String) : Runnable {
    override fun run() {
        val adListener = adapter.adListener
        val adName = adapter.adName
        adListener?.onAdLoadFailed(
            context,
            AdError("$adName:onError, errorCode: $errorCode $errorMessage", 2)
        )
        AppUtils.getInstance()
        val logMessage = "$adName:onError, errorCode: $errorCode $errorMessage"
        AppUtils.logMessage(logMessage)
    }
}
