/*
 * Stores and reads back up to three preview page numbers as a comma-separated string in the config
 * preferences file.
 */
package app.pdfreader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class PreviewPrefs {
    public static WeakReference<SharedPreferences> prefsRef;

    public static SharedPreferences getPrefs(Context context) {
        // The preferences object is cached only weakly and is fetched again from the context once
        // it has been collected.
        SharedPreferences preferences = prefsRef != null ? prefsRef.get() : null;
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            prefsRef = new WeakReference<>(preferences);
        }
        return preferences;
    }

    public static long[] previewPages(Context context, String pagesStr) {
        SharedPreferences sp = getPrefs(context);
        String stored = sp.getString("preview_page_idx", "");

        // A null argument reads the stored value; a new non-null value is saved asynchronously
        // with apply before it is parsed.
        if (pagesStr == null) {
            pagesStr = stored;
        } else if (!pagesStr.equals(stored)) {
            sp.edit().putString("preview_page_idx", pagesStr).apply();
        }

        long[] pages = null;
        // Parsing needs at least one comma; for example, 4,9 gives 4, 9, 0, and 1,2,3,4 gives 1,
        // 2, 3, while a single number returns null.
        if (!TextUtils.isEmpty(pagesStr) && pagesStr.contains(",")) {
            String[] parts = pagesStr.split(",");
            pages = new long[3];
            for (int i = 0; i < parts.length; i++) {
                if (i <= 2) {
                    pages[i] = Long.parseLong(parts[i]);
                }
            }
        }
        return pages;
    }

}
