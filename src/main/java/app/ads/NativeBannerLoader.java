/*
 * Turns a loaded AdMob native ad into a banner view and reports the outcome to the listener held
 * in the shared config. onNativeAdLoaded stores the ad in the config, asks getAdView for a view,
 * and then passes either that view with an AdInfo or an AdError to the listener. A paid-event
 * listener that logs revenue is attached only after a view has been delivered. getAdView locks on
 * the config, binds the ad's text and icon into a NativeAdView, and wraps it in the banner layout;
 * every failure there yields null.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.r_2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import aderror.AdError;
import app.filter.Crypto;
import app.mediation.AdCallbacks.AdViewListener;
import adinfo.AdInfo;
import adrevenue.AdRevenueLogger;
import app.util2.AppUtils;
import pdfreader.pdfviewer.free.officetool.R;

public final class NativeBannerLoader implements NativeAd.OnNativeAdLoadedListener {

    public final NativeBannerConfig banner;
    public final Context context;
    public final Activity activity;

    public NativeBannerLoader(NativeBannerConfig banner, Context context, Activity activity) {
        this.banner = banner;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Stored first so that the view and the paid-event callback below use this same ad.
        banner.nativeAd = nativeAd;
        r_2.i("AdmobNativeBanner:onNativeAdLoaded");
        // A null result comes from a null ad, a rejected text check or any thrown error, and it
        // leads to the failure callback below.
        View adView = getAdView(activity, banner.layoutResId, banner.bannerLayoutResId, banner.nativeAd);
        // Without a listener, the view is built but never handed out and no paid-event listener is
        // attached.
        if (banner.adViewListener != null) {
            if (adView != null) {
                banner.adViewListener.onAdLoaded(activity, adView, new AdInfo("A", "NB", banner.placementId));
                // The lambda captures this local copy, so a later reassignment of banner.nativeAd
                // does not change which ad's response info gets logged.
                NativeAd loadedAd = banner.nativeAd;
                if (loadedAd != null) {
                    // When the ad has no response info, an empty string is logged in its place.
                    loadedAd.setOnPaidEventListener(adValue -> AdRevenueLogger.logPaidEvent(context, adValue,
                            banner.placementId, loadedAd.getResponseInfo() != null ? loadedAd.getResponseInfo().a() : "",
                            "AdmobNativeBanner", banner.adUnitId));
                }
            } else {
                banner.adViewListener.onAdFailedToLoad(context, new AdError("AdmobNativeBanner:getAdView failed", 2));
            }
        }
    }

    private View getAdView(Activity activity, int layoutId, int bannerLayoutResId, NativeAd nativeAd) {
        // Locking on the shared config keeps two loads for the same banner from building views at
        // the same time.
        synchronized (banner) {
            Context appContext = activity.getApplicationContext();
            View contentView = null;
            try {
                // Inflating with a null parent drops the root's own layout params, so the
                // NativeAdView below sets match-parent width and wrap-content height.
                contentView = LayoutInflater.from(activity).inflate(layoutId, null);
                if (nativeAd == null) {
                    return null;
                }
                // Ads whose headline and body are rejected by the text check are not shown
                if (Crypto.isBlocked((nativeAd.getHeadline() + " " + nativeAd.getBody()))) {
                    return null;
                }

                NativeAdView adView = new NativeAdView(appContext);
                adView.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // If any of these ids is missing from layoutId, a later call on the null view
                // throws, and that error is caught and returns null.
                adView.setHeadlineView(contentView.findViewById(R.id.ad_title_textview));
                adView.setBodyView(contentView.findViewById(R.id.ad_describe_textview));
                adView.setCallToActionView(contentView.findViewById(R.id.ad_action_button));
                adView.setIconView(contentView.findViewById(R.id.ad_icon_imageview));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                NativeAd.Image icon = nativeAd.getIcon();
                if (icon != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                } else {
                    // Hiding the icon view keeps an empty image slot from taking space.
                    adView.getIconView().setVisibility(View.GONE);
                }
                // The ad is attached only after its asset views are registered.
                adView.setNativeAd(nativeAd);

                View view = LayoutInflater.from(activity).inflate(bannerLayoutResId, null);

                // The banner layout must contain this LinearLayout, or addView throws and the
                // method returns null.
                LinearLayout layout = view.findViewById(R.id.ad_native_banner_root_linearLayout);
                layout.addView(adView);
                return view;

            } catch (Throwable e) {
                // Any throwable, including a failed cast, is reported, and control then falls
                // through to return null.
                AppUtils.getInstance().reportException(e);
            }
        }
        return null;
    }
}
