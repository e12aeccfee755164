// Stands in for an InMobi SDK internal (shrunk name d) that app.pdf.tasks.UiTaskRunner kind 6 calls; no SDK runs here.
package com.inmobi.ads.controllers;

public final class d_2 {
    public static void C(d_2 controller) {
    }

    /** app.async.DispatchTask kind 4. */
    public static void B(d_2 controller, com.inmobi.ads.AdMetaInfo info) {
    }
}
