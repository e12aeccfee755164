package adloader

import ads.nativead.NativeAdListener
import com.google.android.gms.ads.nativead.NativeAd

/** Stand-in for the bundled mediation library's native ad holder (not served): only the members the app reads. */
open class NativeAdManager(
    @JvmField val adUnitId: String = "",
    @JvmField val placement: String = "",
    @JvmField val adFormat: String = ""
) {
    @JvmField var nativeAd: NativeAd? = null

    /** The log tag, the ad's layout and the banner root layout it goes into, and the slot's listener
     *  (com.zaldadex.upgradelib.UpgradeNativeAdListener builds the native banner from them). */
    @JvmField var tag: String = ""
    @JvmField var layoutId: Int = 0
    @JvmField var rootLayoutId: Int = 0
    lateinit var listener: NativeAdListener
}
