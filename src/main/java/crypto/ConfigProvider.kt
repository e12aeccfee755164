package crypto

import android.app.Application
import android.content.Context

/** What the Flutter bridge asks the app for: ads by placement name and placement values. */
interface ConfigProvider {
    fun loadAd(application: Application, placementName: String?)
    fun isHadAd(context: Context, placementName: String?): Boolean
    fun release()
    fun decodeValue(application: Application, placementName: String): String
}
