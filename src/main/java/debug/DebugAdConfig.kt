package debug

import android.content.Context
import app.adconfig.AdConfig2

/** The debug ad settings under the name the open-ad screen uses: AdConfig2 (written by the debug screen). */
object DebugAdConfig {
    @JvmStatic
    fun getInstance(context: Context): AdConfig2 = AdConfig2.getInstance(context)
}
