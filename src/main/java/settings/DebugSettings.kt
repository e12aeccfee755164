package settings

import android.content.Context
import app.recentfiles.AppConfig

/** The debug switch under the name the open-ad screen uses: AppConfig's openDebug (set on the debug screen). */
class DebugSettings private constructor(private val config: AppConfig) {
    val debugEnabled: Boolean
        get() = config.openDebug

    companion object {
        @JvmStatic
        fun getInstance(context: Context): DebugSettings = DebugSettings(AppConfig.getInstance(context))
    }
}
