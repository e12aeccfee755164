// Stands in for an InMobi SDK internal (shrunk name n6) that app.pdf.tasks.UiTaskRunner kind 11 calls; no SDK runs here.
package com.inmobi.media;

public final class n6_2 {
    public static void b(n6_2 target) {
    }

    /** androidx.window.embedding.f_2 kind 13. */
    public static void a(n6_2 owner, b2_2 value) {
    }
}
