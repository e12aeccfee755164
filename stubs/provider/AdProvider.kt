// Stand-in for the ad mediation library's source type of the open-ad adapter (shrunk name provider.AdProvider): the type an ad-list entry
// carries.
package provider

object AdProvider {
    const val TYPE = 0
}
