package prefs

import android.content.Context

/**
 * Remote switches of the ad slots (written minimally here; owner: found-a). No remote config is fetched here,
 * so every switch keeps its default: on.
 */
object ConfigUtils {
    @JvmStatic
    fun isKeyPresent(context: Context, key: String): Boolean = true
}
