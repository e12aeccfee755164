// Stand-in for an InMobi SDK internal (com.inmobi.ads, shrunk name InMobiAudio; the SDK is not served here) that app.callbacks.ActionRunnable kind 8 calls; no SDK runs here, so it does nothing.
package com.inmobi.ads;

public final class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
