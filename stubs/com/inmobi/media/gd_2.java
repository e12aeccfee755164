// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name gd) that app.feedback.ActionRunnable's last kind calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class gd_2 {
    public static void a(gd_2 owner, Object value) {
    }
}
