package consent;

import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.crash.CrashReporter;

/** The consent form's end: the shown form is spent; an error goes to the crash log. */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    private final ConsentFormManager manager;
    private final Context context;

    public ConsentFormDismissListener(ConsentFormManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        manager.consentForm = null;
        if (formError != null) {
            CrashReporter.logInfo(context, "consent form: " + formError.getMessage());
        }
    }
}
