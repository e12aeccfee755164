package utils

import android.content.Context
import app.adconfig.AdConfig2
import org.json.JSONArray

/** App helpers the ad code calls (written minimally here; the shared helper owner may merge more in). */
object AppUtils {
    /** Countries the splash full-screen ad is limited to (the config's JSON array of codes). */
    @JvmStatic
    fun getStringList(context: Context): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            val array = JSONArray(AdConfig2.getInstance(context).splashAdCountry)
            for (i in 0 until array.length()) {
                list.add(array.optString(i))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /** Screen-view analytics event; records nothing here. */
    @JvmStatic
    fun logScreenView(activity: android.app.Activity?, screen: String) {
    }

    /** Debug trace point; records nothing. */
    @JvmStatic
    fun reportUnsupported() {
    }
}
