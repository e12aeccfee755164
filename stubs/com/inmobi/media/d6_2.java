// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name d6; the SDK is not served here) that app.callbacks.ActionRunnable kind 12 and app.ui.dispatch.RunnableDispatcher kind 6 call; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class d6_2 {
    public static void c(d6_2 owner) {
    }

    public static void e(d6_2 target) {
    }
}
