package remote

import android.content.Context
import app.recentfiles.AppConfig

/** Whether the slots read their switches from the debug settings (the debug screen is on) rather than remote config. */
class ConfigSource private constructor(@JvmField val useServerConfig: Boolean) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): ConfigSource = ConfigSource(AppConfig.getInstance(context).openDebug)
    }
}
