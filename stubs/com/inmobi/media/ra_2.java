// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name ra) that app.shim.PixelCopyResultListener calls; no SDK runs here.
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public final class ra_2 {
    public static void a(Ref.BooleanRef finished, ra_2 owner, int result) {
    }
}
