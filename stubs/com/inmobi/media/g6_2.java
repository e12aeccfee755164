// Stands in for an InMobi SDK internal (shrunk name g6) that app.pdf.tasks.UiTaskRunner kind 8 calls; no SDK runs here.
package com.inmobi.media;

public final class g6_2 {
    public static void a(g6_2 target) {
    }
}
