package adorder

import adspec.AdSpec
import android.content.Context

/** The server-order parser under the name the process banner uses (app.util2.AppUtils.parseOrderConfigDefault). */
object OrderConfig {
    @JvmStatic
    fun parseOrderConfigDefault(context: Context, list: MutableList<AdSpec>, order: String?, state: Any?) =
        app.util2.AppUtils.parseOrderConfigDefault(context, list, order, state)
}
