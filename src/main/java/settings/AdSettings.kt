package settings

import android.content.Context
import app.util2.AppUtils

/** The language ads' switches: no remote config loads here, so the local switch (remote default: on) decides. */
class AdSettings private constructor(private val context: Context) {
    val remoteLoaded: Boolean = false
    val remoteAdEnabled: Boolean
        get() = AppUtils.isFlagXEnabled(context)
    val localAdEnabled: Boolean
        get() = AppUtils.isFlagXEnabled(context)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AdSettings = AdSettings(context.applicationContext)
    }
}
