// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name a; the SDK is not served here) that app.callbacks.ActionRunnable kind 10 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class a_2 {
    public static void b(a_2 owner) {
    }
}
