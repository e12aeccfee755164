package adoptions

import android.content.Context
import settings.AdShowSettings

/** The full-screen slots' ad-order override (the debug show params) under the name the images-to-PDF slot uses. */
object AdListOptions {
    @JvmStatic
    fun from(context: Context?): String? = if (context == null) null else AdShowSettings.getAdShowParams(context)
}
