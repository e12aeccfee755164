// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name m1) that app.shim.KindDualRunnable kind 0, app.callbacks.ActionRunnable kind 16 and app.ui.dispatch.RunnableDispatcher kind 10 call; no SDK runs here.
package com.inmobi.media;

public final class m1_2 {
    public static void a(m1_2 owner, gb_2 target, int value) {
    }

    public static void f(m1_2 owner) {
    }

    public static void g(m1_2 owner) {
    }
}
