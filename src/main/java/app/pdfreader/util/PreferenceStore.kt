/*
 * Holds one process-wide handle to the private "m_ps" preferences file, created lazily with
 * double-checked locking on the companion.
 */
package app.pdfreader.util

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {

    companion object {
        @Volatile
        private var instance: PreferenceStore? = null

        /**
         * Building from the application context means no Activity passed in is retained. The
         * second null check stops two racing callers from each creating an instance.
         */
        fun getInstance(context: Context): PreferenceStore = instance ?: synchronized(this) {
            instance ?: PreferenceStore(context.applicationContext)
                .also { instance = it }
        }
    }

    val prefs: SharedPreferences =
        context.getSharedPreferences("m_ps", Context.MODE_PRIVATE)

}
