package androidx.appcompat.view.menu;

import app.util2.AppUtils;

/**
 * The app's ad-adapter log line that the shrunk build merged into this library package (not an appcompat
 * class); it logs as the Pangle adapter's same line does (ads.nativead.NativeAdLoadCallback).
 */
public final class r_2 {
    private r_2() {
    }

    public static void i(String message) {
        AppUtils.getInstance();
        AppUtils.logMessage(message);
    }
}
