// Stands in for an InMobi SDK internal (shrunk name j9) that app.ui.dispatch.RunnableDispatcher kind 9 calls; no SDK runs here.
package com.inmobi.media;

public final class j9_2 {
    public static void b(j9_2 target) {
    }
}
