// Stand-in for the ad mediation library's banner source type (shrunk name accountbanner.AccountBannerNetwork): the type an ad-list entry
// carries.
package accountbanner

object AccountBannerNetwork {
    const val TYPE = 6
}
