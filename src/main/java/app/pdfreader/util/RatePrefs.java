/*
 * Gives access to the rate preferences file, caching the SharedPreferences only weakly and
 * fetching it again from the given context once the reference has been cleared.
 */
package app.pdfreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public final class RatePrefs {
    public static WeakReference<SharedPreferences> prefsRef;

    public static SharedPreferences getPrefs(Context context) {
        SharedPreferences preferences = prefsRef != null ? prefsRef.get() : null;
        if (preferences == null) {
            preferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
            prefsRef = new WeakReference<>(preferences);
        }
        return preferences;
    }
}
