package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' OnPaidEventListener (not served by any registry): only the members the app calls; no network. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
