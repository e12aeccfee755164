package analytics;

import android.util.Log;

/** Analytics events, logged locally. */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void trackEvent(String name) {
        Log.d(TAG, String.valueOf(name));
    }

    public void logEvent(String name) {
        Log.d(TAG, String.valueOf(name));
    }

    public void logEvent(String name, String value) {
        Log.d(TAG, name + " " + value);
    }
}
