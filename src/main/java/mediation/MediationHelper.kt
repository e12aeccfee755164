package mediation

import adspec.AdSpec
import android.content.Context

/** Adds the account-bound ads of the server order (scroll.ScrollHelper.addAccountAds) under the process banner's name. */
object MediationHelper {
    @JvmStatic
    fun addAds(context: Context, list: MutableList<AdSpec>, order: String?, accountId: String) =
        scroll.ScrollHelper.addAccountAds(null, order, accountId, list)
}
