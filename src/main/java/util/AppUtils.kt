package util

import adposition.AdPositionConfig
import adspec.AdSpec
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.u_2
import org.json.JSONArray
import org.json.JSONException

/** Shared helper (owner: found-b); only the members the images-to-PDF repository, the office viewer and the ad-list builder call. */
object AppUtils {
    @JvmStatic
    fun <T> singletonListOf(element: T): List<T> = listOf(element)

    /** The device check for the popup animation work-around; no maker name is known here, so no device matches. */
    @JvmStatic
    fun isVivoDevice(): Boolean = false

    /**
     * Adds the ids of a server order (a JSON array) that carry the standard source's prefix (hidden: blank) as ad
     * specs, with the slot's position key.
     */
    @JvmStatic
    fun parseOrderConfig(context: Context, position: AdPositionConfig?, commonConfig: Any?, adOrder: String?, orders: ArrayList<AdSpec>) {
        if (adOrder.isNullOrEmpty()) return
        try {
            val ids = JSONArray(adOrder)
            for (i in 0 until ids.length()) {
                val id = ids.getString(i)
                if (id.isEmpty()) continue
                val request = u_2(id, 7)
                if (position != null) (request.b as Bundle).putString("ad_position_key", position.key)
                orders.add(AdSpec(null, id, request))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun parseOrderConfigDefault(context: Context, orders: ArrayList<AdSpec>, adOrder: String?, commonConfig: Any?) =
        parseOrderConfig(context, null, commonConfig, adOrder, orders)
}
