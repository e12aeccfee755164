package scroll

import adspec.AdSpec
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.u_2
import org.json.JSONArray
import org.json.JSONException

/**
 * Adds the account-bound units of a server order (a JSON array of ids; the account source's prefix is
 * hidden: blank) with the account id. An instance is a slot's account unit (app key, unit id), as [appid.AdSizeSpec].
 */
class ScrollHelper(appId: String, unitId: String) : appid.AdSizeSpec(appId, unitId) {
  companion object {
    @JvmStatic
    fun addAccountAds(state: Any?, serverOrder: String?, accountId: String, list: MutableList<AdSpec>) {
        if (serverOrder.isNullOrEmpty()) return
        try {
            val ids = JSONArray(serverOrder)
            for (i in 0 until ids.length()) {
                val id = ids.getString(i)
                if (id.isEmpty()) continue
                val request = u_2(id, 7)
                (request.b as Bundle).putString("account_id", accountId)
                list.add(AdSpec(accountId, id, request))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun addFallbackAds(context: Context, list: MutableList<AdSpec>, serverOrder: String?, accountId: String) =
        addAccountAds(null, serverOrder, accountId, list)
}
}
