// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name t7; the SDK is not served here): the calls
// app.shim.DualModeRunnable and KindTouchListener make; no SDK runs here.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public final class t7_2 {
    public static boolean a(View view, MotionEvent event) {
        return false;
    }

    public static final class c_2 {
        public static void a(c_2 owner, t7_2 target, boolean flag) {
        }
    }
}
