package adutils

import android.content.Context
import app.adconfig.AdConfig2

object AdUtils {
    /** How long a pending full-screen request is waited for before a new one is made (ms). */
    @JvmStatic
    fun getLoadTimeout(context: Context): Long = AdConfig2.getInstance(context).adRequestExpiredTime * 1000L
}
