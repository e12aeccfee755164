// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name v7; the SDK is not served here) that androidx.window.embedding.f_2 kind 14 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class v7_2 {
    public static void a(z1_2 owner, v7_2 value) {
    }
}
