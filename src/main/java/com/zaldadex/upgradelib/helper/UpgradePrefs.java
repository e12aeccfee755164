/*
 * Keeps one process-wide accessor over the private "upgrade_prefs" file, the same file
 * saveUpdateVersion writes "update_version" to, and reads or writes its "launch_count" integer.
 */
package com.zaldadex.upgradelib.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The upgrade library's stored launch count (counted once it has been started). */
public final class UpgradePrefs {
    private static UpgradePrefs instance;
    private final SharedPreferences prefs;

    private UpgradePrefs(Context context) {
        prefs = context.getSharedPreferences("upgrade_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized UpgradePrefs getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, not the caller's, so the shared instance keeps no
            // activity alive.
            instance = new UpgradePrefs(context.getApplicationContext());
        }
        return instance;
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }
}
