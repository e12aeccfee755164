package com.inmobi.sdk;

/** Stand-in for InMobi's SdkInitializationListener (not served by any registry): only the members the app calls; no network. */
public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
