/*
 * Static helpers that fetch a system pointer icon, read the first entry of a locale list and
 * delete a named shared-preferences file.
 */
package app.shim;

import android.content.Context;
import android.os.LocaleList;
import android.view.PointerIcon;

import java.util.Locale;

public final class SystemResourceHelper {

    // 1002 is PointerIcon.TYPE_HAND.
    public static PointerIcon getWaitCursor(Context ctx) {
        return PointerIcon.getSystemIcon(ctx, 1002);
    }

    // LocaleList.get(0) — the ranked primary language.
    public static Locale firstLocale(LocaleList list) {
        return list.get(0);
    }

    public static void deleteSharedPrefs(Context ctx, String name) {
        // The boolean result, which tells whether the file was deleted, is discarded.
        ctx.deleteSharedPreferences(name);
    }

}
