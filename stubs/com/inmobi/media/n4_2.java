// Stands in for an InMobi SDK internal (shrunk name n4) that app.ui.dispatch.RunnableDispatcher kind 11 calls; no SDK runs here.
package com.inmobi.media;

public final class n4_2 {
    public static void a(n4_2 target) {
    }
}
