// Stand-in for InMobi's native ad (com.inmobi.ads; the SDK is not served here): the click com.lorretec.pdfeditor.viewer.dialog.ActionClickListener kind 3 reports; no landing page opens, nothing goes to a network.
package com.inmobi.ads;

public final class InMobiNative {
    public void reportAdClickAndOpenLandingPage() {
    }
}
