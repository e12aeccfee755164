// Stands in for an InMobi SDK internal (shrunk name eb) that app.ui.dispatch.RunnableDispatcher kind 7 calls; no SDK runs here.
package com.inmobi.media;

public final class eb_2 {
    public static void b(eb_2 target) {
    }
}
