// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name b7; the SDK is not served here) that app.async.DispatchTask kind 7 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

import android.content.Context;

public final class b7_2 {
    public static void a(b7_2 owner, Context context) {
    }
}
