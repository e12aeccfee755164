// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name d4) that app.shim.TargetFlagRunnable calls; no SDK runs here.
package com.inmobi.media;

public final class d4_2 {
    public static void a(d4_2 owner, Object data, boolean enabled) {
    }
}
