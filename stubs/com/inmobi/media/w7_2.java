// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name w7; the SDK is not served here) that app.callbacks.ActionRunnable kind 18 and app.pdf.tasks.UiTaskRunner kind 13 call; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class w7_2 {
    public static void b(w7_2 owner) {
    }

    public static void e(w7_2 owner) {
    }
}
