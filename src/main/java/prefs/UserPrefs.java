package prefs;

import android.content.Context;

/** User switches that let the reminder be shown again (both off unless something turns them on). */
public final class UserPrefs {
    private static UserPrefs instance;
    public boolean repeatRecallEnabled;
    public boolean repeatRecallUnlocked;

    public static synchronized UserPrefs get(Context context) {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }
}
