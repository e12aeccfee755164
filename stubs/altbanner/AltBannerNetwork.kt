// Stand-in for the ad mediation library's banner source type (shrunk name altbanner.AltBannerNetwork): the type an ad-list entry
// carries.
package altbanner

object AltBannerNetwork {
    const val TYPE = 4
}
