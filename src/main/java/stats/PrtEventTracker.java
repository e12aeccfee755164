package stats;

import android.content.Context;

/** Event helper under another name: logged locally through analytics.Analytics. */
public final class PrtEventTracker {
    private PrtEventTracker() {}

    public static void logEvent(Context context, String name) {
        analytics.Analytics.getInstance().logEvent(name);
    }
}
