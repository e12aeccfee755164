// Stands in for an InMobi SDK internal (shrunk name g6) that app.pdf.tasks.UiTaskRunner kind 8 calls (and app.pdf.tasks.TaskDispatcher kind 3 its d); no SDK runs here.
package com.inmobi.media;

public final class g6_2 {
    public static void a(g6_2 target) {
    }

    public static void d(g6_2 target, String first, String second) {
    }
}
