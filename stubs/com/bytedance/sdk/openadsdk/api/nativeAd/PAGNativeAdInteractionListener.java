package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for Pangle's PAGNativeAdInteractionListener (not served by any registry): only the members the app calls; no network. */
public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
