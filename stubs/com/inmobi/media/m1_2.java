// Stands in for an InMobi SDK internal (shrunk name m1) that app.ui.dispatch.RunnableDispatcher kind 10 calls; no SDK runs here.
package com.inmobi.media;

public final class m1_2 {
    public static void f(m1_2 target) {
    }
}
