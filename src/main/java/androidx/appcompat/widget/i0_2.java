package androidx.appcompat.widget;

import android.app.NotificationChannel;

/** One of the app's own helpers that the shrunk build merged into this library package: the update channel's Android 10 setting (no bubbles). */
public final class i0_2 {
    private i0_2() {
    }

    public static void e(NotificationChannel channel) {
        channel.setAllowBubbles(false);
    }
}
