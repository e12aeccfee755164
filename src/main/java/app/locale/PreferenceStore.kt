/*
 * Gives the locale code one shared SharedPreferences file, "m_ps", in private mode, created lazily
 * by InstanceProvider.getInstance.
 */
package app.locale

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {

    val prefs: SharedPreferences

    init {
        prefs = context.getSharedPreferences("m_ps", Context.MODE_PRIVATE)
    }

    companion object {

        @JvmField
        @Volatile
        var instance: PreferenceStore? = null

        @JvmField
        val provider = InstanceProvider()
    }

    class InstanceProvider {

        /**
         * Double-checked locking on the provider: the lock is taken only while instance is null,
         * and the second check stops two threads each building one.
         */
        fun getInstance(context: Context): PreferenceStore {
            var ps = PreferenceStore.instance
            if (ps == null) {
                synchronized(this) {
                    ps = PreferenceStore.instance
                    if (ps == null) {
                        // The application context is stored rather than the caller's, so the
                        // singleton does not keep an activity alive.
                        ps = PreferenceStore(context.applicationContext)
                        PreferenceStore.instance = ps
                    }
                }
            }

            return ps!!
        }
    }
}
