/*
 * Opens the app's "user_public_name" shared preferences in private mode (0) whenever an instance
 * is constructed.
 */
package app.pdfreader.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPrefs {
    public SharedPreferences prefs;
    public static UserPrefs shared;

    public UserPrefs(final Context context) {
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences("user_public_name", 0);
        }
    }
}
