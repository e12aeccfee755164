/*
 * Each of the four public entry points reads an app key and a unit id from a different holder type
 * and passes them to add, which builds one request and appends at most one AdSpec tagged with
 * typeKey.
 */
package adentry

import adslot.NativeAdSlots
import adspec.AdSpec
import adstate.AdBuildState
import android.os.Bundle
import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.u_2
import app.layout.measure.ListenerCleanup
import app.provider.ProviderFactory

/** Adds the app-keyed mediation units (app key + unit id pairs) of a slot; a blank id adds nothing. */
object ExtraAdEntries {
    /**
     * No build state is passed, so no layout id is set on this request.
     */
    @JvmStatic
    fun addListenerEntries(list: MutableList<AdSpec>, unit: ListenerCleanup?, typeKey: String) =
        add(list, unit?.first as String?, unit?.second as String?, null, typeKey)

    @JvmStatic
    fun addProviderEntries(list: MutableList<AdSpec>, unit: ProviderFactory?, state: AdBuildState?, typeKey: String) =
        add(list, unit?.first as String?, unit?.second as String?, state, typeKey)

    /**
     * Forwards exactly like addProviderEntries, argument for argument.
     */
    @JvmStatic
    fun addProviderEntriesAlt(list: MutableList<AdSpec>, unit: ProviderFactory?, state: AdBuildState?, typeKey: String) =
        add(list, unit?.first as String?, unit?.second as String?, state, typeKey)

    @JvmStatic
    fun addGalleryEntries(list: MutableList<AdSpec>, unit: i_2?, typeKey: String) =
        add(list, unit?.a, unit?.b, null, typeKey)

    private fun add(list: MutableList<AdSpec>, appKey: String?, unitId: String?, state: AdBuildState?, typeKey: String) {
        // This one check covers both a null holder and an empty id, so nothing is appended.
        if (unitId.isNullOrEmpty()) return
        val request = u_2(unitId, 7)
        (request.b as Bundle).putString("app_id", appKey)
        // A layout id of 0 counts as unset; with layoutId 0, the bundle holds only app_id.
        if (state != null && state.layoutId != 0) (request.b as Bundle).putInt("layout_id", state.layoutId)
        list.add(AdSpec(typeKey, unitId, request))
    }
}
