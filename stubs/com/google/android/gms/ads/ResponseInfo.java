package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ResponseInfo; a() is the shrunk name the app calls for the response id (not served by any registry): only the members the app calls; no network. */
public final class ResponseInfo {
    public String a() {
        return "";
    }
}
