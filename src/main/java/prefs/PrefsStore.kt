/*
 * Process-wide holder of the viewer's SharedPreferences file. get creates one instance with
 * double-checked locking, and each put writes one key asynchronously through apply.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The viewer's stored settings (one preferences file). */
class PrefsStore private constructor(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("viewer_settings", Context.MODE_PRIVATE)

    fun put(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: PrefsStore? = null

        @JvmStatic
        fun get(context: Context): PrefsStore =
            instance ?: synchronized(this) {
                // The application context is kept rather than the caller's, so the singleton holds
                // no activity alive.
                instance ?: PrefsStore(context.applicationContext).also { instance = it }
            }
    }
}
