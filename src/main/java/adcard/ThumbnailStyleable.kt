package adcard

import adspec.AdSpec
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView
import adloader.AdHolder

/**
 * The native-card slot base (shrunk name adcard.ThumbnailStyleable): holds the card's request and its loaded ad
 * view; bindAdView puts the loaded view into the slot's container. The slot sets its hooks in initListeners.
 */
abstract class ThumbnailStyleable {
    var adHolder: AdHolder? = null
    var nativeAd: AdHolder? = null
    var pendingNativeAd: AdHolder? = null
    var loadedAd: View? = null
    var adView: View? = null
    var titleView: TextView? = null
    var descView: TextView? = null
    var iconView: ImageView? = null
    var actionView: TextView? = null
    var needReload = false
    var loadCallback: (() -> Unit)? = null
    var loadListener: (() -> Unit)? = null
    var failListener: (() -> Unit)? = null
    var clickListener: (() -> Unit)? = null

    abstract fun getLogTag(): String
    abstract fun buildAdItems(context: Context?): ArrayList<AdSpec>
    open fun canShow(context: Context): Boolean = true
    open fun shouldShow(context: Context): Boolean = true
    open fun initListeners(context: Context?) {}

    fun logTag(): String = getLogTag()

    /** Puts the loaded ad view into [parent]; false when nothing is loaded. */
    open fun bindAdView(activity: Activity, parent: ViewGroup?): Boolean {
        val view = loadedAd ?: return false
        if (parent == null) return false
        (view.parent as? ViewGroup)?.removeView(view)
        parent.removeAllViews()
        parent.addView(view)
        parent.visibility = View.VISIBLE
        adView = view
        return true
    }
}
