// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name gb$h: the ad web view's chrome client; the SDK is
// not served here): the geolocation prompt's answers (allow / deny) go to the web view's callback; touches are not taken.
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;

public final class gb_2$h {
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
