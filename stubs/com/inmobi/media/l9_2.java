// Stand-in for an InMobi SDK internal (com.inmobi.media, shrunk name l9; the SDK is not served here) that androidx.window.embedding.f_2 kind 12 calls; no SDK runs here, so it does nothing.
package com.inmobi.media;

public final class l9_2 {
    public static void a(b9_2 owner, c9_2 value) {
    }
}
