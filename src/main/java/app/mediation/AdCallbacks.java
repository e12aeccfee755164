package app.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adinfo.AdInfo;
import aderror.AdError;

/** What an ad adapter reports to its slot (written from app.ads.NativeBannerLoader). */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public interface AdViewListener {
        void onAdLoaded(Activity activity, View adView, AdInfo info);

        void onAdFailedToLoad(Context context, AdError error);
    }
}
