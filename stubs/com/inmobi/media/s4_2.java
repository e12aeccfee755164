// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name s4; the SDK is not served here) that com.lorretec.pdfeditor.viewer.dialog.ActionClickListener kind 4 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

import android.view.View;

public final class s4_2 {
    public static void a(s4_2 owner, View view) {
    }
}
