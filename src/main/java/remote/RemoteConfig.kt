package remote

import android.content.Context
import app.crypto.StringDecoder

/** Remote values the Flutter ad config reads (keys hidden: blank); none arrive on this host, so the defaults. */
class RemoteConfig private constructor() {
    val languageAdConfig: String
        get() = remoteconfig.RemoteConfig.getString(StringDecoder.decode("", ""), "")

    companion object {
        private val instance = RemoteConfig()

        @JvmStatic
        fun getInstance(context: Context): RemoteConfig = instance
    }
}
