// Stand-in for the ad mediation library's banner source type (shrunk name mainbanner.MainBannerNetwork): the type an ad-list entry
// carries.
package mainbanner

object MainBannerNetwork {
    const val TYPE = 3
}
