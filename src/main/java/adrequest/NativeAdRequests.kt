package adrequest

import adslot.NativeAdSlots
import adstate.AdBuildState
import app.text.Token

/** Adds the mediation-request native units of a slot; blank ids add nothing. */
object NativeAdRequests {
    @JvmStatic
    fun addNativeAdRequest(list: MutableList<adspec.AdSpec>, unit: Token?, typeKey: String, state: AdBuildState?) =
        NativeAdSlots.addNativeAdWithLayout(list, unit, typeKey, state)

    @JvmStatic
    fun addNativeAdRequestSimple(list: MutableList<adspec.AdSpec>, unit: Token, typeKey: String, state: AdBuildState?) =
        NativeAdSlots.addNativeAdWithLayout(list, unit, typeKey, state)
}
