// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name od) that app.shim.PdfInfoDecodeWorker kind 0 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

import android.content.Context;

public final class od_2 {
    public static void e(Context context) {
    }
}
