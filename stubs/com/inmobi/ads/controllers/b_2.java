// Stand-in for an InMobi SDK internal (com.inmobi.ads.controllers, shrunk name b) that app.feedback.ActionRunnable kind 4 calls; no SDK runs here, so it does nothing.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public final class b_2 {
    public static void b(b_2 owner, AdMetaInfo info) {
    }
}
