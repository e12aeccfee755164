// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name g6) that app.shim.KindStringRunnable/KindTripleRunnable, app.callbacks.ActionRunnable, app.feedback.TaskRunnable, app.pdf.tasks.UiTaskRunner kind 8 and app.pdf.tasks.TaskDispatcher kind 3 and app.pdfreader.util.PdfScanTask's other kind call; no SDK runs here.
package com.inmobi.media;

public final class g6_2 {
    public static void a(g6_2 owner, String first, String second) {
    }

    public static void a(g6_2 owner) {
    }

    public static void b(g6_2 owner) {
    }

    public static void b(g6_2 owner, String first, String second) {
    }

    public static void a(g6_2 owner, String value) {
    }

    public static void c(g6_2 owner, String value) {
    }

    public static void c(g6_2 owner, String first, String second) {
    }

    public static void d(g6_2 owner, String first, String second) {
    }

    public static void e(g6_2 owner, String first, String second) {
    }

    /** androidx.window.embedding.f_2 kind 11. */
    public static void b(g6_2 owner, String value) {
    }
}
