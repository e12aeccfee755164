// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name fb) that app.shim.KindSwitchRunnable/KindSwitchRunnableB call; no SDK runs here.
package com.inmobi.media;

public final class fb_2 {
    public static void a() {
    }

    public static void e() {
    }
}
