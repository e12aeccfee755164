package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdValue (not served by any registry): only the members the app calls; no network. */
public final class AdValue {
    public long getValueMicros() {
        return 0L;
    }

    public String getCurrencyCode() {
        return "";
    }

    public int getPrecisionType() {
        return 0;
    }
}
