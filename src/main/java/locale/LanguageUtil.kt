package locale

import android.content.Context
import app.locale.LocaleHelper

/** Whether the app's chosen language is Russian (the guide card then takes its Russian layouts). */
object LanguageUtil {
    @JvmStatic
    fun isRussian(context: Context?): Boolean = context != null && LocaleHelper.getLanguageCode(context) == "ru"
}
