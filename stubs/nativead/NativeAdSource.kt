// Stand-in for the ad mediation library's source type of the native-unit adapter (shrunk name nativead.NativeAdSource): the type an ad-list entry
// carries.
package nativead

object NativeAdSource {
    const val TYPE = 1
}
