// Stand-in for the ad mediation library's full-screen show-result callback (shrunk name fullscreen.AdShowCallback).
package fullscreen

fun interface AdShowCallback {
    fun onShowResult(shown: Boolean)
}
