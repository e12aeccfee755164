/*
 * Process-wide reminder flag. get reads the stored value once, when it first creates the instance.
 * Callers then change recallShown in memory, and save must be called to write it back.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the resume-onboarding reminder has been shown (it is shown once). */
public final class RecallPrefs {
    private static RecallPrefs instance;
    public boolean recallShown;

    private RecallPrefs(Context context) {
        recallShown = prefs(context).getBoolean("recall_shown", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("recall_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized RecallPrefs get(Context context) {
        if (instance == null) {
            instance = new RecallPrefs(context);
        }
        return instance;
    }

    /**
     * Writes asynchronously through apply.
     */
    public void save(Context context) {
        prefs(context).edit().putBoolean("recall_shown", recallShown).apply();
    }
}
