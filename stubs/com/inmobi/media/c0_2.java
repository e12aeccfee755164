// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name c0; the SDK is not served here) that app.callbacks.ActionRunnable kind 11 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

import functions.Action;

public final class c0_2 {
    public static void a(Action action) {
    }
}
