package androidx.fragment.app;

import android.content.Context;

/**
 * The app's config-store base (merged into a library package by the shrinker): each config keeps
 * its JSON text in a private preferences file under one key.
 */
public class r_2 {
    public static String b(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void j(Context context, String value, String prefsName, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
