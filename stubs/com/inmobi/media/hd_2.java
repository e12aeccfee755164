// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name hd) that app.shim.KindSwitchRunnable kind 2 calls; no SDK runs here.
package com.inmobi.media;

public final class hd_2 {
    public static void g() {
    }
}
