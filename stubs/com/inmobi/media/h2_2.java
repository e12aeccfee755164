// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name h2; the SDK is not served here): the calls the
// merged app.shim dispatchers and app.feedback.TaskRunnable kind 7 make; no SDK runs here, so each does nothing.
package com.inmobi.media;

import android.os.Handler;
import android.webkit.WebView;

public final class h2_2 {
    public static void a() {
    }

    public static void a(e5_2 logger, String tag, boolean flag, w1_2 data) {
    }

    public static void c(String tag, boolean flag, e5_2 logger) {
    }

    public static void a(f2_2 owner, e5_2 logger) {
    }

    public static final class b_2 {
        public static final class a {
            public static void a(a owner, f2_2 fragment, Handler handler, b_2 data, WebView webView) {
            }
        }
    }
}
