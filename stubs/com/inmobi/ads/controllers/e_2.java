// Stand-in for an InMobi SDK internal (com.inmobi.ads.controllers, shrunk name e; the SDK is not served here) that app.callbacks.ActionRunnable kind 9 and app.feedback.ActionRunnable kinds 5 and 6 call; no SDK runs here, so it does nothing.
package com.inmobi.ads.controllers;

public final class e_2 {
    public static void t(e_2 owner) {
    }

    public static void m(e_2 owner, com.inmobi.ads.banner.a_2 banner) {
    }

    public static void j(e_2 owner, com.inmobi.media.vc_2 data) {
    }

    /** androidx.window.embedding.f_2 kinds 8 and 9, app.async.DispatchTask kinds 5 and 6. */
    public static void s(e_2 owner, java.util.Map<?, ?> values) {
    }

    public static void q(e_2 owner, com.inmobi.ads.InMobiAdRequestStatus status) {
    }

    public static void n(e_2 owner, com.inmobi.ads.AdMetaInfo info) {
    }

    public static void l(e_2 owner, String value) {
    }
}
