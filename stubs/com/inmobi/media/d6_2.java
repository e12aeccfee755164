// Stands in for an InMobi SDK internal (shrunk name d6) that app.ui.dispatch.RunnableDispatcher kind 6 calls; no SDK runs here.
package com.inmobi.media;

public final class d6_2 {
    public static void e(d6_2 target) {
    }
}
