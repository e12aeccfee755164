package analytics;

import android.util.Log;

/** The program's event log: events are logged locally (logcat), nothing is sent anywhere. */
public final class Analytics {
    public static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        Log.i(TAG, String.valueOf(name));
    }

    public void logEvent(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }

    public void log(String name) {
        logEvent(name);
    }

    public void trackEvent(String name) {
        logEvent(name);
    }
}
