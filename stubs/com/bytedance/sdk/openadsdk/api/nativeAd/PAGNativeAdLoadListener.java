package com.bytedance.sdk.openadsdk.api.nativeAd;

/** Stand-in for Pangle's PAGNativeAdLoadListener (not served by any registry): only the members the app calls; no network. */
public interface PAGNativeAdLoadListener {
    void onAdLoaded(PAGNativeAd ad);

    void onError(int code, String message);
}
