// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name e9; the SDK is not served here) that app.callbacks.ActionRunnable kind 14 and app.pdf.tasks.UiTaskRunner kind 7 call; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class e9_2 {
    public static void C(e9_2 owner) {
    }

    public static void z(e9_2 target) {
    }

    /** androidx.window.embedding.f_2 kind 10. */
    public static void B(e9_2 owner, com.inmobi.ads.AdMetaInfo info) {
    }
}
