package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for Pangle's PAGNativeAd; loadAd completes on the main looper with a blank ad (not served by any registry): only the members the app calls; no network. */
public class PAGNativeAd {
    public static final class PAGImageItem {
        public String getImageUrl() {
            return "";
        }
    }

    public static final class PAGNativeAdData {
        public String getTitle() { return ""; }
        public String getDescription() { return ""; }
        public String getButtonText() { return ""; }
        public PAGImageItem getIcon() { return new PAGImageItem(); }
        public View getAdLogoView() { return null; }
    }

    public static void loadAd(String placementId, Object request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PAGNativeAd()));
    }

    public PAGNativeAdData getNativeAdData() {
        return new PAGNativeAdData();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
    }
}
