// Stands in for an InMobi SDK internal (shrunk name w2) that app.ui.dispatch.RunnableDispatcher kind 13 calls; no SDK runs here.
package com.inmobi.media;

public final class w2_2 {
    public static void a(w2_2 target) {
    }
}
