package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for UMP's ConsentInformation (not served by any registry): the update answers at once that consent
 * is required and a form is available; nothing goes to a network.
 */
public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    int consentStatus = ConsentStatus.UNKNOWN;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        if (consentStatus == ConsentStatus.UNKNOWN) {
            consentStatus = ConsentStatus.REQUIRED;
        }
        success.onConsentInfoUpdateSuccess();
    }

    /** UMP's reset for tests: the consent state goes back to unknown. */
    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return true;
    }
}
