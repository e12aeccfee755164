// Stands in for an InMobi SDK internal (shrunk name o2) that app.shim.KindAdRunnable kind 0 calls; no SDK runs here.
package com.inmobi.media;

public final class o2_2 {
    public static void a() {
    }

    /** app.ui.dispatch.RunnableDispatcher kind 12. */
    public static final class b_2 {
        public static void a(java.util.List<?> items) {
        }
    }
}
