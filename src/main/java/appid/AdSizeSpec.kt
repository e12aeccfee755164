package appid

/** A mediation unit of a slot: the app key and the unit id. */
open class AdSizeSpec(
    @JvmField val appId: String,
    @JvmField val unitId: String,
)

/** The banner-size variant of [AdSizeSpec] (same two values). */
open class AdSizeConfig(appId: String, unitId: String) : AdSizeSpec(appId, unitId)
