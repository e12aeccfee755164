/*
 * Shows the consent form held by the ConsentFormManager singleton over the main activity when run.
 * If the activity is finishing or destroyed, nothing happens. When a form exists and a listener is
 * set, the listener's activity first gets immersive full-screen flags, then the form is shown with
 * a ConsentFormDismissListener built from the manager and the application context. With no form,
 * or on any Throwable, the listener (treated as a MainConsentListener) receives onConsentError.
 */
package app.crypto

import android.view.View
import app.log.Logger2
import com.lorretec.wpslib.fc.hssf.formula.ExceptionReporter
import consent.ConsentFormDismissListener
import consent.ConsentFormManager
import pdfreader.pdfviewer.free.officetool.R3MainActivity

class ConsentFormShower(val activity: R3MainActivity) : Runnable {

    override fun run() {

        // A form cannot be shown on a finishing or destroyed activity, so the run is dropped and
        // the listener is not told.
        if (activity.isFinishing
            || activity.isDestroyed
        ) {

            return
        }

        val instance = ConsentFormManager.getInstance()
        val applicationContext = activity.applicationContext
        try {
            if (instance.consentForm != null) {
                val listener = instance.listener
                if (listener != null) {
                    val listenerActivity = (listener as MainConsentListener).activity
                    listenerActivity.window.decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
                    StringDecoder.decode("", "")
                    Logger2.log()
                }
                // The dismiss listener receives the manager and the application context rather
                // than the activity.
                instance.consentForm.show(activity, ConsentFormDismissListener(instance, applicationContext))
            } else {
                val listener = instance.listener
                if (listener != null) {
                    (listener as MainConsentListener).onConsentError("consentForm is null")
                }
            }
        } catch (e: Throwable) {
            // The error is reported first, then passed on with its message, e.g. "showConsentForm
            // exception boom"; a null message becomes "showConsentForm exception null" through
            // Kotlin string concatenation.
            ExceptionReporter.report(e)
            val listener = instance.listener
            if (listener != null) {
                val message = "showConsentForm exception " + e.message
                (listener as MainConsentListener).onConsentError(message)
            }
        }
    }
}
