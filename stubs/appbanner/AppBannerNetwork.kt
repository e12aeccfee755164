// Stand-in for the ad mediation library's banner source type (shrunk name appbanner.AppBannerNetwork): the type an ad-list entry
// carries.
package appbanner

object AppBannerNetwork {
    const val TYPE = 5
}
