/*
 * Holds process-wide prompt state and the rules deciding whether the rating prompt may appear.
 * isConfigEnabled reads a boolean from remote, then local, JSON config and combines it with a
 * locale check. isWithinCooldown and shouldPrompt layer RateConfig counters, show time and scene
 * checks on top of that. showPrompt builds and shows the RateDialog and marks it visible. The
 * mutable flags are read and written by the dialog listeners in this package, so their values
 * carry between calls.
 */
package app.prompt

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.config.ConfigStore
import app.config.Crypto
import app.crypto.StringDecoder
import app.locale.LocaleHelper
import app.rate.RateDialog
import app.recentfiles.AppConfig
import org.json.JSONObject
import pdfreader.pdfviewer.free.officetool.R
import java.util.Locale

object PromptHelper {
    /**
     * Keys are decoded once, when the object is first accessed.
     */
    val ratingKey: String = StringDecoder.decode("", "")
    val adKey: String = StringDecoder.decode("", "")
    val countKey: String = StringDecoder.decode("", "")
    val tagKey: String = StringDecoder.decode("", "")
    var pending: Boolean = false
    @JvmField var reportText: String = ""
    @JvmField var shownFlag: Boolean = false
    @JvmField var dismissedFlag: Boolean = false
    @JvmField var dialogVisible: Boolean = false
    @JvmField var uiHidden: Boolean = false
    var rateClicked: Boolean = false
    var vipDialogShown: Boolean = false

    fun markVipDialogShown() {
        vipDialogShown = true
    }

    /**
     * Matches when the country equals a decoded code ignoring case, or the lowercased language
     * starts with a decoded prefix; a null locale or any exception gives false.
     */
    fun isTargetLocale(locale: Locale?): Boolean {
        if (locale == null) return false
        return try {
            val country = locale.country
            val language = locale.language
            when {
                !TextUtils.isEmpty(country) &&
                    country.equals(StringDecoder.decode("", ""), ignoreCase = true) -> true
                !TextUtils.isEmpty(language) &&
                    language.lowercase(Locale.getDefault()).startsWith(StringDecoder.decode("", "")) -> true
                else -> false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun isConfigEnabled(context: Context): Boolean {
        // Resolves the flag in order: debug override, then the key in remote common_config JSON,
        // then the same key in local config; a missing key, empty text or bad JSON falls through
        // to false.
        val enabled = let {
            if (AppConfig.getInstance(context).openDebug) {
                return@let AppConfig.getInstance(context).debugRateFlag
            }

            val key = StringDecoder.decode("", "")
            if (Crypto.hasRemoteConfig(context)) {
                try {
                    // TextUtils.isEmpty(null) is true, so this always resolves to common_config.
                    val configKey = if (TextUtils.isEmpty(null)) "common_config" else null
                    var hostValue = ConfigStore.getInstance().getString(configKey, "")

                    if (!TextUtils.isEmpty(hostValue)) {
                        val jsonValue = JSONObject(hostValue)
                        if (jsonValue.has(key)) {
                            return@let jsonValue.optBoolean(key, false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val configValue = Crypto.getLocalConfig(context)
            if (!configValue.equals("")) {
                try {
                    val jsonValue = JSONObject(configValue)
                    if (jsonValue.has(key)) {
                        jsonValue.optBoolean(key, false)
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }

        // The locale check only applies while the config flag is off
        if (!enabled) {
            // With the flag off, returns true when either the system locale or the configuration
            // locale matches; a non-matching system locale with a matching configuration locale
            // still gives true. With the flag on, the result is false.
            if (!isTargetLocale(LocaleHelper.getSystemLocale())) {
                val configuration = context.resources.configuration
                if (configuration == null || !isTargetLocale(configuration.locale)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * True only when every early check passes and fewer than 24 whole hours have passed since
     * rateShowTime.
     */
    fun isWithinCooldown(activity: Activity): Boolean {
        if (isConfigEnabled(activity)) return false

        if (RateConfig.getInstance(activity).rateFlag) return false

        if (RateConfig.getInstance(activity).isShowedAsk) return false

        if (RateConfig.getInstance(activity).previewCount == 0) return false

        val lastShown = RateConfig.getInstance(activity).rateShowTime

        // Trong vòng 24h (tính bằng giờ)
        val hoursPassed = (System.currentTimeMillis() - lastShown) / (1000 * 60 * 60)
        // Integer division truncates, so 23h59m since the last show counts as 23 and keeps the
        // cooldown active; a rateShowTime of 0 yields a huge count and ends it.
        if (hoursPassed >= 24) return false

        return true
    }

    /**
     * Each failing rule returns false; true requires a non-empty current scene that is absent from
     * allRateScene.
     */
    fun shouldPrompt(activity: Activity): Boolean {
        if (isConfigEnabled(activity)) return false

        if (isWithinCooldown(activity)) return false

        if (RateConfig.getInstance(activity).rateFlag) return false

        // Đã show quá số lần tối đa
        if (RateConfig.getInstance(activity).rateShowCount > 2) return false

        // Local limit: chỉ show 1 lần / 24h
        val limitOncePerDay = if (AppConfig.getInstance(activity).openDebug) AppConfig.getInstance(activity).limitRateOne else true

        val lastShown = RateConfig.getInstance(activity).rateShowTime
        val hoursSinceLast = (System.currentTimeMillis() - lastShown) / (1000 * 60 * 60)
        // With show counts 0 to 2 passing above, a show 10 hours after the last one is blocked
        // unless a debug build turns limitRateOne off.
        if (hoursSinceLast < 24 && limitOncePerDay) return false

        val allowedScenes = RateConfig.getInstance(activity).allRateScene
        val currentScene = RateConfig.getInstance(activity).curScene
        if (TextUtils.isEmpty(currentScene)) return false
        // The prompt is allowed only for scenes not in allRateScene.
        return if (allowedScenes.contains(currentScene)) false else true
    }

    fun showPrompt(freshStart: Boolean, activity: Activity) {
        // Guards against stacking dialogs; nothing in this object resets dialogVisible, so it must
        // be cleared elsewhere before another prompt can show.
        if (dialogVisible) return
        val appName = activity.resources.getString(R.string.app_name)
        val message = RateDialog.DEFAULT_STATE
        val surfaceProvider = ActivityHolder(activity)
        val rateDialog = RateDialog(activity, appName, surfaceProvider)
        // Content is inflated before the show listener is attached and before show, which then
        // runs RateSharePromptListener with freshStart.
        rateDialog.inflateContent()
        rateDialog.setOnShowListener(RateSharePromptListener(freshStart, activity))
        // Marked visible before show, so a call made while the dialog is showing returns early.
        dialogVisible = true
        // immersive fullscreen flags
        activity.window.decorView.systemUiVisibility = 5892
        rateDialog.show()
    }
}
