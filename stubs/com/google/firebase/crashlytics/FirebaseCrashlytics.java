package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (not among the served libraries, and it cannot start here without the
 * maker's keys): only the members the app calls; reports go to the device log, nothing to a network.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final String TAG = "Crashlytics";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
