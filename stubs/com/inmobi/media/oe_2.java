// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name oe) that app.shim.KindSwitchRunnable kind 3 calls; no SDK runs here.
package com.inmobi.media;

public final class oe_2 {
    public static void b() {
    }
}
