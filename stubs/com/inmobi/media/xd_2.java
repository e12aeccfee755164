// Stands in for an InMobi SDK internal (shrunk name xd) that app.ads.inmobi.DispatchTask kind 2 calls; no SDK runs here.
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public final class xd_2 {
    public static void b(e_2 first, AdConfig config, yd_2 third, e5_2 logger) {
    }
}
