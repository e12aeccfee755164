package adinfo

/** What a loaded ad reports: its network label, its ad type and its unit id. */
open class AdInfo(
    @JvmField val label: String,
    @JvmField val adType: String,
    @JvmField val adUnitId: String,
) {
    val adId: String
        get() = adUnitId
}
