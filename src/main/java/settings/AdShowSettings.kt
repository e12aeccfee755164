package settings

import android.content.Context

/** Ad order a slot is forced to (debug); none here, so the server order applies. */
object AdShowSettings {
    @JvmStatic
    fun getAdShowParams(context: Context): String? = null
}
