// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name dd; the SDK is not served here) that app.callbacks.ActionRunnable kind 13 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

import java.util.HashMap;

public final class dd {
    public static void a(HashMap<?, ?> values) {
    }
}
