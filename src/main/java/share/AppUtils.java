package share;

import android.content.Context;
import android.view.View;

/** Minimal: only the member the office viewer calls (owner: found-b). */
public class AppUtils {
    public static boolean isRtlLocale(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
