package adslot

import adposition.AdPositionConfig
import adspec.AdSpec
import adstate.AdBuildState
import android.os.Bundle
import androidx.appcompat.widget.u_2
import app.text.Token

/** Adds a slot's native units (ids held by tokens) to its ad list; blank ids add nothing. */
object NativeAdSlots {
    @JvmStatic
    fun addNativeAdWithPosition(list: MutableList<AdSpec>, unit: Token?, typeKey: String, position: AdPositionConfig?, state: AdBuildState?) {
        val request = request(unit, state) ?: return
        if (position != null) (request.b as Bundle).putString("ad_position_key", position.key)
        list.add(AdSpec(typeKey, unit?.text ?: "", request))
    }

    @JvmStatic
    fun addNativeAdWithLayout(list: MutableList<AdSpec>, unit: Token?, typeKey: String, state: AdBuildState?) {
        val request = request(unit, state) ?: return
        list.add(AdSpec(typeKey, unit?.text ?: "", request))
    }

    @JvmStatic
    fun addNativeSplashAd(list: MutableList<AdSpec>, unit: Token?, typeKey: String, state: AdBuildState?) =
        addNativeAdWithLayout(list, unit, typeKey, state)

    @JvmStatic
    fun addCardNativeAd(list: MutableList<AdSpec>, unit: Token, typeKey: String, state: AdBuildState?) =
        addNativeAdWithLayout(list, unit, typeKey, state)

    /** The unit's request with the slot's native layout, or null when the unit has no id. */
    @JvmStatic
    fun request(unit: Token?, state: AdBuildState?): u_2? {
        val id = unit?.text
        if (id.isNullOrEmpty()) return null
        val request = u_2(id, 7)
        if (state != null && state.layoutId != 0) (request.b as Bundle).putInt("layout_id", state.layoutId)
        return request
    }
}
