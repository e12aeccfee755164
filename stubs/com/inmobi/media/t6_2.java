// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name t6) that app.shim.PlayServicesFailureListener calls; no SDK runs here.
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public final class t6_2 {
    public static void a(ConnectionResult result) {
    }
}
