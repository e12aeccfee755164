// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name b8; the SDK is not served here) that app.feedback.TaskRunnable kind 5 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class b8 {
    public static void a(b8 owner, de_2 data) {
    }
}
