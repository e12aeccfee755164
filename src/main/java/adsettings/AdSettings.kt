package adsettings

import android.content.Context
import app.util2.AppUtils

/** The ad switches under the names the language slot and the Flutter config use (read through app.util2.AppUtils). */
object AdSettings {
    @JvmStatic
    fun getLongConfigValue(context: Context?): Long = AppUtils.getLongConfigValue(context)

    @JvmStatic
    fun isLanguageNativeAdEnabled(context: Context?): Boolean = AppUtils.isFlagXEnabled(context)
}
