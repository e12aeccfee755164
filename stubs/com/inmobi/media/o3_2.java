// Stands in for an InMobi SDK internal (shrunk name o3) that app.shim.KindAdRunnable kind 1, KindCleanupRunnable kind 0 and KindUnifiedIdRunnable kind 0 call; no SDK runs here.
package com.inmobi.media;

public final class o3_2 {
    public static void A() {
    }

    public static void C() {
    }

    public static void E() {
    }
}
