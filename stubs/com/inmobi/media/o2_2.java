// Stands in for an InMobi SDK internal (shrunk name o2) that app.shim.KindAdRunnable kind 0 calls; no SDK runs here.
package com.inmobi.media;

public final class o2_2 {
    public static void a() {
    }
}
