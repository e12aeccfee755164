// Stands in for an InMobi SDK internal (shrunk name b0) that app.ui.dispatch.RunnableDispatcher kind 5 calls; no SDK runs here.
package com.inmobi.media;

public final class b0_2 {
    public static void a(b0_2 target) {
    }
}
