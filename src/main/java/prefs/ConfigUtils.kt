package prefs

import android.content.Context

/** Remote switches of the ad slots (written minimally here; owner: found-a). Nothing is fetched, so no key is present. */
object ConfigUtils {
    @JvmStatic
    fun isKeyPresent(context: Context, key: String): Boolean = false
}
