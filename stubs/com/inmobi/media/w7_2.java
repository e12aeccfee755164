// Stands in for an InMobi SDK internal (shrunk name w7) that app.pdf.tasks.UiTaskRunner kind 13 calls; no SDK runs here.
package com.inmobi.media;

public final class w7_2 {
    public static void e(w7_2 target) {
    }
}
