// Stand-in for an InMobi SDK internal (com.inmobi.ads.controllers, shrunk name a$k; the SDK is not served here) that androidx.window.embedding.f_2 kind 6 calls; no SDK runs here, so it does nothing.
package com.inmobi.ads.controllers;

public final class a_2$k {
    public static void a(a_2 owner, java.lang.ref.WeakReference<?> reference) {
    }
}
