package util;

import android.view.View;

public final class ViewUtils {
    /** Takes the tooltip off a view (the tab views show none on long press). */
    public static void disableTooltip(View view) {
        view.setTooltipText(null);
    }
}
