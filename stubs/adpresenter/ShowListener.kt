// Stand-in for the ad mediation library's show-result callback (shrunk name adpresenter.ShowListener).
package adpresenter

fun interface ShowListener {
    fun onResult(shown: Boolean)
}
