// Stand-in for InMobi's internal JS-dialog button handler (com.inmobi.media, shrunk name; the SDK is not served here).
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

public class gb_2 {
    public static final gb_2 h = new gb_2();

    /** app.ui.dispatch.RunnableDispatcher kind 8. */
    public static void a(gb_2 target) {
    }

    public void a(JsResult result, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            result.confirm();
        } else {
            result.cancel();
        }
    }

    /** app.async.DispatchTask kind 8. */
    public static void a(gb_2 target, String value) {
    }
}
