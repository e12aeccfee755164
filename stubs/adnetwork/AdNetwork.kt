// Stand-in for the ad mediation library's source type of the second network's adapter (shrunk name adnetwork.AdNetwork): the type an ad-list entry
// carries.
package adnetwork

object AdNetwork {
    const val TYPE = 2
}
