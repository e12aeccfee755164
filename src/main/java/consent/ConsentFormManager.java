package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks for the privacy consent that ads need (through UMP, a stand-in here): request() updates the consent
 * information and, when a form is available, loads it for the main screen to show (ConsentFormShower).
 */
public final class ConsentFormManager {
    private static ConsentFormManager instance;
    public Object listener;
    public ConsentForm consentForm;

    public static synchronized ConsentFormManager getInstance() {
        if (instance == null) {
            instance = new ConsentFormManager();
        }
        return instance;
    }

    public void request(Activity activity, Object listener) {
        this.listener = listener;
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        information.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), () -> {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                    && information.isConsentFormAvailable()) {
                UserMessagingPlatform.loadConsentForm(activity, form -> consentForm = form, error -> consentForm = null);
            }
        }, error -> consentForm = null);
    }
}
