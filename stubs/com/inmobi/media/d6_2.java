// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name d6; the SDK is not served here) that app.callbacks.ActionRunnable kind 12 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class d6_2 {
    public static void c(d6_2 owner) {
    }
}
