// Stands in for an InMobi SDK internal (shrunk name l0) that app.pdf.tasks.UiTaskRunner kind 10 calls through its
// static helper c; no SDK runs here.
package com.inmobi.media;

public final class l0_2 {
    public static final l0_2 c = new l0_2();

    public void a(l0_2 target) {
    }
}
