package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Pangle's PAGAppOpenAd; loads complete on the main looper with a blank ad, show() reports shown then dismissed (not served by any registry): only the members the app calls; no network. */
public class PAGAppOpenAd {
    private PAGAppOpenAdInteractionListener listener;

    public static void loadAd(String placementId, Object request, PAGAppOpenAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> loadListener.onAdLoaded(new PAGAppOpenAd()));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PAGAppOpenAdInteractionListener l = listener;
        if (l == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(l::onAdShowed);
        main.post(l::onAdDismissed);
    }
}
