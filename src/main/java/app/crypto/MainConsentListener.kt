package app.crypto

import android.app.Activity
import android.util.Log

/** The main screen's consent listener: the screen the form is shown over, and its errors. */
class MainConsentListener(@JvmField val activity: Activity) {
    fun onConsentError(message: String) {
        Log.w("Consent", message)
    }
}
