package com.bytedance.sdk.openadsdk.api.open;

/** Stand-in for Pangle's PAGAppOpenAdInteractionListener (not served by any registry): only the members the app calls; no network. */
public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
