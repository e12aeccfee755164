package adloader

import com.google.android.gms.ads.nativead.NativeAd

/** Stand-in for the bundled mediation library's native ad holder (not served): only the members the app reads. */
open class NativeAdManager(
    @JvmField val adUnitId: String = "",
    @JvmField val placement: String = "",
    @JvmField val adFormat: String = ""
) {
    @JvmField var nativeAd: NativeAd? = null
}
