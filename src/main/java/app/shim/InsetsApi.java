package app.shim;

import android.app.ApplicationExitInfo;
import android.view.WindowInsetsController;

public final class InsetsApi {

    // Calls toString() on the exit info; the result is not used.
    public static void logExitInfo(ApplicationExitInfo raw) {
        raw.toString();
    }

    // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE.
    public static void setSystemBarsTransientBySwipe(WindowInsetsController ctrl) {
        ctrl.setSystemBarsBehavior(2);
    }

    public static void setLightNavigationBars(WindowInsetsController ctrl) {
        ctrl.setSystemBarsAppearance(8, 8);
    }

}
