package tracking;

import android.content.Context;
import android.util.Log;

/** Event logging (kept local) and the decoder role for hidden strings: decode returns its first argument. */
public final class EventTracker {
    public static String decode(String value, String key) {
        return value;
    }

    public static void logEvent(Context context, String name, String value) {
        Log.d("EventTracker", name + " " + value);
    }
}
