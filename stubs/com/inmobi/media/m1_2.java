// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name m1) that app.shim.KindDualRunnable kind 0 and app.callbacks.ActionRunnable kind 16 call; no SDK runs here.
package com.inmobi.media;

public final class m1_2 {
    public static void a(m1_2 owner, gb_2 target, int value) {
    }

    public static void g(m1_2 owner) {
    }
}
