/*
 * Chooses the app's display locale from a language code saved in preferences and applies it to
 * Android resources. setLanguage stores the code under KEY_LANGUAGE, getSavedLanguage reads it
 * back, and getLocaleFor turns it into a Locale; any unrecognised code, "default" included, falls
 * back to the device locale from getSystemLocale. wrapContext, updateResources and updateAppLocale
 * each re-read the saved code and push the resulting locale into a Configuration. They differ in
 * which context they update and in whether they also change the process-wide defaults.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import app.compat.CompatInit
import app.compat.LocaleListFactory
import app.shim.SystemResourceHelper
import java.util.Locale
import pdfreader.pdfviewer.free.officetool.R

object LocaleHelper {

    /**
     * Shared map of language code to display name. It stays empty until getLanguageNames fills it,
     * and every caller gets this same instance back.
     */
    @JvmField
    val languageNames: HashMap<String, String> = HashMap()

    @JvmStatic
    fun wrapContext(context: Context): Context {
        val res = context.resources
        val config = res.configuration
        val locale = getLocaleFor(getSavedLanguage(context))
        config.setLayoutDirection(locale)
        config.setLocale(locale)

        // From API 24 the configuration holds a locale list, so it is set to hold only the chosen
        // locale rather than keeping other entries.
        if (Build.VERSION.SDK_INT >= 24) {
            CompatInit.ensureInit()
            config.setLocales(LocaleListFactory.fromLocales(arrayOf(locale)))
        }
        val ctx = context.createConfigurationContext(config)
        val ctxResources = ctx.resources
        ctxResources.updateConfiguration(config, ctxResources.displayMetrics)

        return ctx
    }

    @JvmStatic
    fun updateResources(context: Context?) {
        if (context == null) {
            return
        }

        try {
            val resources = context.resources
            val configuration = resources.configuration
            val locale = getLocaleFor(getSavedLanguage(context))
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun updateAppLocale(context: Context) {
        val newLocale = getLocaleFor(getSavedLanguage(context))
        Locale.setDefault(newLocale)

        val activityResources = context.resources
        val activityConfig = Configuration(activityResources.configuration)
        activityConfig.setLocale(newLocale)
        context.createConfigurationContext(activityConfig)

        val applicationContext = context.applicationContext
        val resources = applicationContext.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.locale = newLocale
        // On API 24 and above, the default LocaleList is replaced as well, so code that reads the
        // list default sees the same single locale.
        if (Build.VERSION.SDK_INT >= 24) {
            CompatInit.ensureInit()
            val localeList = LocaleListFactory.fromLocales(arrayOf(newLocale))
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            applicationContext.createConfigurationContext(configuration)

            Locale.setDefault(newLocale)
        }
        resources.updateConfiguration(configuration, displayMetrics)
    }

    @JvmStatic
    fun setLanguage(context: Context, value: String) {
        try {
            PreferenceStore.provider.getInstance(context).prefs.edit().putString("KEY_LANGUAGE", value).apply()
            if (Build.VERSION.SDK_INT < 24) {
                updateResources(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getLanguageCode(context: Context): String {
        val locale = getLocaleFor(getSavedLanguage(context))
        if (locale != null) {
            val country = locale.country
            if (TextUtils.equals(locale.language, "pt")
                    || TextUtils.equals(locale.language, "in")
                    || TextUtils.equals(locale.language, "zh")) {
                if (TextUtils.isEmpty(country)) {
                    return locale.language
                }
                return locale.language + "_" + country
            }
            return locale.language
        }
        return "en"
    }

    @JvmStatic
    fun getLanguageNames(context: Context): HashMap<String, String> {
        languageNames["default"] = context.getString(R.string.sys_default)
        languageNames["en"] = "English"
        languageNames["es"] = "Espa\u00f1ol"
        languageNames["pt"] = "Portugu\u00eas"
        languageNames["in"] = "Indonesia"
        languageNames["fr"] = "Fran\u00e7ais"
        languageNames["ar"] = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"
        languageNames["tr"] = "T\u00fcrk\u00e7e"
        languageNames["it"] = "Italiano"
        languageNames["ru"] = "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
        languageNames["de"] = "Deutsch"
        languageNames["ko"] = "\ud55c\uad6d\uc5b4"
        languageNames["ja"] = "\u65e5\u672c\u8a9e"
        languageNames["zh_TW"] = "\u7e41\u9ad4\u4e2d\u6587"
        languageNames["zh_CN"] = "\u7b80\u4f53\u4e2d\u6587"
        languageNames["fil"] = "Pilipino"
        languageNames["ms"] = "Melayu"
        return languageNames
    }

    @JvmStatic
    fun getSavedLanguage(context: Context?): String {
        return if (context == null || context.applicationContext == null) "default" else PreferenceStore.provider.getInstance(context).prefs.getString("KEY_LANGUAGE", "default") ?: ""
    }

    @JvmStatic
    fun getSupportedLanguages(): ArrayList<String> {
        val supportedLanguages = ArrayList<String>()
        supportedLanguages.add("default")
        supportedLanguages.add("en")
        supportedLanguages.add("pt")
        supportedLanguages.add("es")
        supportedLanguages.add("in")
        supportedLanguages.add("tr")
        supportedLanguages.add("fr")
        supportedLanguages.add("fil")
        supportedLanguages.add("it")
        supportedLanguages.add("de")
        supportedLanguages.add("ar")
        supportedLanguages.add("ko")
        supportedLanguages.add("ja")
        supportedLanguages.add("ms")
        supportedLanguages.add("ru")
        supportedLanguages.add("zh_CN")
        supportedLanguages.add("zh_TW")
        return supportedLanguages
    }

    @JvmStatic
    fun getLocaleFor(language: String): Locale {
        return when {
            TextUtils.equals("en", language) -> Locale.ENGLISH
            TextUtils.equals("pt", language) -> Locale("pt", "BR")
            TextUtils.equals("in", language) -> Locale("in", "ID")
            TextUtils.equals("ru", language) -> Locale("ru")
            TextUtils.equals("es", language) -> Locale("es")
            TextUtils.equals("tr", language) -> Locale("tr")
            TextUtils.equals("fr", language) -> Locale.FRENCH
            TextUtils.equals("it", language) -> Locale.ITALY
            TextUtils.equals("de", language) -> Locale("de")
            TextUtils.equals("ar", language) -> Locale("ar")
            TextUtils.equals("ko", language) -> Locale("ko")
            TextUtils.equals("ja", language) -> Locale.JAPAN
            TextUtils.equals("zh_TW", language) -> Locale.TRADITIONAL_CHINESE
            TextUtils.equals("zh_CN", language) -> Locale.SIMPLIFIED_CHINESE
            TextUtils.equals("fil", language) -> Locale("fil")
            TextUtils.equals("ms", language) -> Locale("ms")
            else -> getSystemLocale()
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getSystemLocale(): Locale {
        // Below N only the single deprecated locale field exists; from N the first entry of the
        // system locale list is used.
        val systemLocale = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locale
        } else {
            SystemResourceHelper.firstLocale(Resources.getSystem().configuration.locales)
        }

        // Queried without using the results.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocaleList.getDefault()
            LocaleList.getAdjustedDefault()
            Resources.getSystem().configuration.locales
        }
        return systemLocale
    }

    /** First locale of a locale list. */
    @JvmStatic
    fun firstLocale(locales: LocaleList): Locale = locales[0]
}
