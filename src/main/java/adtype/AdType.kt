package adtype

/** Source type of an ad list entry (the kinds app.share.AppUtils adds). */
enum class AdType { BANNER, NATIVE_BANNER, INTERSTITIAL, NATIVE, APP_OPEN }
