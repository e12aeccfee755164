package androidx.privacysandbox.ads.adservices.topics

import adspec.AdSpec
import android.app.Activity
import android.content.Context

/**
 * The app's ad-slot base, merged into this library package by the shrinker (not an androidx class). The
 * slot bases call its hooks under their shrunk names (r, u, w, v, p, q); each slot overrides them under
 * its own names.
 */
abstract class d_2 {
    /** Log tag of the slot. */
    fun r(): String = logTag()

    /** Wires the slot's load callbacks before a request. */
    fun u(activity: Activity?) {
        if (activity != null) setupCallbacks(activity)
    }

    /** The slot is switched on (debug setting or remote config). */
    fun w(activity: Activity?): Boolean = isAdEnabled(activity)

    /** The network allows a request. */
    fun v(activity: Activity?): Boolean = isNetworkAllowed(activity)

    /** The slot may request now. */
    fun p(activity: Activity?): Boolean = activity != null && canShowAd(activity)

    /** The slot's ad list, in request order. */
    fun q(activity: Activity?): ArrayList<AdSpec>? = if (activity == null) null else createAdSpecs(activity)

    open fun getAdUnitId(): String = getPlacement()
    open fun setupCallbacks(context: Context) = initListeners(context)
    open fun isAdEnabled(context: Context?): Boolean = isShowAllowed(context)
    open fun isNetworkAllowed(context: Context?): Boolean = checkReady(context)
    open fun canShowAd(context: Context): Boolean = canLoad(context)
    open fun createAdSpecs(context: Context): ArrayList<AdSpec> = createAdList(context)

    // the same hooks under the names the native-card slots override
    open fun logTag(): String = getLogTag()
    open fun getLogTag(): String = getAdUnitId()
    open fun initListeners(context: Context?) {}
    open fun canLoad(context: Context?): Boolean = shouldLoad(context)
    open fun createAdList(context: Context?): ArrayList<AdSpec> = buildAdList(context)
    open fun buildAdList(context: Context?): ArrayList<AdSpec> = buildMenuItems(context) ?: ArrayList()

    // and under the names the exit-preview and images-to-PDF full-screen slots override
    open fun getPlacement(): String = ""
    open fun isShowAllowed(context: Context?): Boolean = true
    open fun checkReady(context: Context?): Boolean = true
    open fun shouldLoad(context: Context?): Boolean = true
    open fun buildMenuItems(context: Context?): ArrayList<AdSpec>? = ArrayList()

    /** Wires the slot's show callbacks, then shows. */
    open fun prepareShow(activity: Activity) {}
}
