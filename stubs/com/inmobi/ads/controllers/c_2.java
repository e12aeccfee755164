// Stand-in for an InMobi SDK internal (com.inmobi.ads.controllers, shrunk name c; the SDK is not served here) that androidx.window.embedding.f_2 kind 7 calls; no SDK runs here, so it does nothing.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public final class c_2 {
    public static void z(c_2 owner, AdMetaInfo info) {
    }
}
