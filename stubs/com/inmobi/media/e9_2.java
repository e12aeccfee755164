// Stands in for an InMobi SDK internal (shrunk name e9) that app.pdf.tasks.UiTaskRunner kind 7 calls; no SDK runs here.
package com.inmobi.media;

public final class e9_2 {
    public static void z(e9_2 target) {
    }
}
