package androidx.appcompat.widget;

import android.app.NotificationChannel;

/** One of the app's own helpers that the shrunk build merged into this library package: the update channel's badge. */
public final class y_2 {
    private y_2() {
    }

    public static void j(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
