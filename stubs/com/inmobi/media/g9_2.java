// Stands in for an InMobi SDK internal (shrunk name g9) that app.shim.ActionTaskRunnable kind 0 calls; no SDK runs here.
package com.inmobi.media;

public final class g9_2 {
    public static void a(h9_2 target, boolean flag, g9_2 owner, j9_2 data) {
    }
}
