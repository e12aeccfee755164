// Stand-in for an InMobi SDK internal (com.inmobi.ads.controllers, shrunk name e; the SDK is not served here) that app.callbacks.ActionRunnable kind 9 calls; no SDK runs here, so it does nothing.
package com.inmobi.ads.controllers;

public final class e_2 {
    public static void t(e_2 owner) {
    }
}
