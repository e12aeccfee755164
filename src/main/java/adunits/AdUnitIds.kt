package adunits

import android.content.Context

/** The language card's default plan: the order override it hands the list builder (none: the server order). */
object AdUnitIds {
    @JvmStatic
    fun getConfigKey(context: Context): String = ""
}
