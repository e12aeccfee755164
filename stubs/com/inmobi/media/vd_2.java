// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name vd; the SDK is not served here) that app.callbacks.ActionRunnable kind 17 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class vd_2 {
    public static void a(vd_2 owner) {
    }
}
