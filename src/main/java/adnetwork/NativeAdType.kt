package adnetwork

/** Full-screen and reward kinds of an ad list entry (the ones app.share.AppUtils adds). */
enum class NativeAdType { PRIMARY, SECONDARY, REWARDED }
