package com.bytedance.sdk.openadsdk.api.open;

/** Stand-in for Pangle's PAGAppOpenAdLoadListener (not served by any registry): only the members the app calls; no network. */
public interface PAGAppOpenAdLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);

    void onError(int code, String message);
}
