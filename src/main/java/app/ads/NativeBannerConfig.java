package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.mediation.AdCallbacks;

/**
 * The AdMob native banner of one unit: the loaded ad, the slot's listener, its ids and its two layouts
 * (written from NativeBannerLoader).
 */
public class NativeBannerConfig {
    public NativeAd nativeAd;
    public AdCallbacks.AdViewListener adViewListener;
    public String placementId;
    public String adUnitId;
    public int layoutResId;
    public int bannerLayoutResId;
}
