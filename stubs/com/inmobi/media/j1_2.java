// Stands in for an InMobi SDK internal (shrunk name j1) that app.pdf.tasks.UiTaskRunner kind 9 calls; no SDK runs here.
package com.inmobi.media;

public final class j1_2 {
    public static void a(j1_2 target) {
    }
}
