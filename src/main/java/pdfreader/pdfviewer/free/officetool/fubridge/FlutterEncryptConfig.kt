/*
 * Singleton that supplies the hooks a Flutter bridge uses for ads: a list of placement names and
 * an AdCallback, also exposed as a ConfigProvider. The callback handles two placements: a splash
 * full-screen ad and a language-choice native ad. Any other name loads nothing and reports no ad.
 * The language-ad config string is read once into cachedConfig, from remote config when it has
 * loaded and otherwise from a locally decoded value. The ad-enabled flag is cached the same way
 * while remote settings are absent. Both native-ad paths schedule a second B native load two
 * seconds later.
 */
package pdfreader.pdfviewer.free.officetool.fubridge

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics

import adbridge.ActivityHolder
import adbridge.AdCallback

import adlog.AdLogger
import crypto.ConfigProvider

import cipher.StringCodec

import contextutil.ContextUtils

import device.DeviceUtils

import display.ScreenUtils

import encryption.TextEncryption

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import logging.LogHelper

import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.a.bm.ChooseLanguageNativeAd
import pdfreader.pdfviewer.free.officetool.a.bm.ChooseLanguageNativeBAd
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFull
import pdfreader.pdfviewer.free.officetool.a.bm.SplashFullUtils
import pdfreader.pdfviewer.free.officetool.a.bm.SplashThirdFull
import pdfreader.pdfviewer.free.officetool.ui.R3LanguageChooseAct
import pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity

import remote.RemoteConfig

import settings.AdSettings
import settings.UserSettings

object FlutterEncryptConfig {
    /**
     * Consulted only while remote settings have not loaded; once set, isAdEnabled returns it
     * without re-reading the local switches.
     */
    var cachedHasAd: Boolean? = null

    // 广告配置信息
    private var cachedConfig: String? = null

    // 广告定位名称列表
    val placementNames: List<String> = listOf(
        TextEncryption.get("", ""), TextEncryption.get("", "")
    )

    val callback: AdCallback = object : AdCallback {
        // 按广告位加载或展示广告
        override fun loadAd(application: Application, placementName: String?) {
            // The splash ad is shown on the current top activity; if there is none, nothing
            // happens.
            if (placementName == SplashFullUtils.PLACEMENT_NAME) {
                ActivityHolder.topActivity?.let { SplashFullUtils.instance.show(it) }
            } else if (placementName == ChooseLanguageNativeAd.PLACEMENT_NAME) {

                ActivityHolder.topActivity?.let{ context ->
                    if (!isAdEnabled(application)) {
                        return@let
                    }
                    ChooseLanguageNativeAd.instance.let{ n ->
                        val activity = ContextUtils.findActivity(application) ?: ActivityHolder.topActivity
                        if (activity == null) {
                            n.isLoading = false
                        } else {
                            n.getLogTag() + TextEncryption.get("", "")
                            AdLogger.log()
                            n.loadAd(activity)
                        }
                    }

                    // 2 秒后视配置加载 ChooseLanguageNativeB 广告
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        val isSmall = isInSmallMultiWindow(context)
                        val config = getCachedConfig()
                        TextEncryption.get("", "")
                        TextEncryption.get("", "")
                        AdLogger.log()
                        // The B ad loads only outside a small multi-window and when the cached
                        // config equals the expected value; an already loaded B ad is not loaded
                        // again.
                        if (!isSmall && config == TextEncryption.get("", "")) {
                            val adB = ChooseLanguageNativeBAd.getInstance()
                            if (!adB.hasLoadedAd()) {
                                adB.loadAd(context)
                            }
                            else{
                                TextEncryption.get("", "")
                                AdLogger.log()
                            }
                        }
                    }
                }
            }
        }

        override fun isHadAd(context: Context, placementName: String?): Boolean {
            // 检查广告是否可用
            val ad = if (placementName == SplashFullUtils.PLACEMENT_NAME) {
                // 对应到SplashFullUtils的广告检查
                SplashFullUtils.instance.let {
                    val activity = ContextUtils.findActivity(context) ?: ActivityHolder.topActivity
                    // Available if either splash variant can show; the activity passed in may be
                    // null when none is found.
                    SplashThirdFull.instance.canShowAd(activity) || SplashFull.instance.canShowAd(activity)
                }
            } else if (placementName == ChooseLanguageNativeAd.PLACEMENT_NAME) {
                val nativeAd = ChooseLanguageNativeAd.instance
                val isAvailable = nativeAd.hasLoadedAd()

                // 检查广告是否可用
                if (isAvailable) {
                    // 2 秒后视配置加载 ChooseLanguageNativeB 广告
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(2000)
                        // Unlike loadAd, the enabled check here runs inside the delayed block, so
                        // it reflects settings two seconds after the query.
                        if (!isInSmallMultiWindow(context) && isAdEnabled(context) && getCachedConfig() == TextEncryption.get("", "")) {
                            val adB = ChooseLanguageNativeBAd.getInstance()
                            if (!adB.hasLoadedAd()) {
                                val adStepActivity = ContextUtils.findActivity(context) ?: ActivityHolder.topActivity
                                if (adStepActivity != null) {
                                    adB.loadAd(adStepActivity)
                                }
                            }
                            else{
                                TextEncryption.get("", "")
                                AdLogger.log()
                            }
                        }
                    }
                }
                isAvailable
            } else {
                false
            }
            return ad
        }

        override fun release() {
        }

        // The decoded value depends only on the placement name.
        override fun decodeValue(application: Application, placementName: String): String {
            // 按广告位名称解码出对应的值
            val encryptedJumpKey = StringCodec.decode(placementName, "")
            return encryptedJumpKey
        }
    }

    // what R3Application hands to FlutterBootstrap.initialize: the placement names and this provider
    @JvmField
    val encryptList: List<String> = placementNames

    /**
     * This is the same object as callback, typed as ConfigProvider for the bootstrap.
     */
    @JvmField
    val configProvider: ConfigProvider = callback

    // the splash clears it when it ends
    var listener: Any? = null

    // the language page's ad plan (the cached language-ad config); the old default plan when none is set
    val plan: String
        get() = getCachedConfig()

    /**
     * True exactly when the cached config string is empty.
     */
    @JvmStatic
    fun isDefaultPlan(context: Context): Boolean = plan.isEmpty()

    // the first-run language page is due (the splash asks before the guide)
    @JvmStatic
    fun shouldShowLanguageChoose(context: Context): Boolean = R3LanguageChooseAct.shouldShowLanguageChoose(context)

    /**
     * 获取缓存的广告配置
     * @return String 广告配置字符串
     */
    fun getCachedConfig(): String {
        // The first call decides the value; later calls return it unchanged even if remote config
        // loads afterwards, since cachedConfig is assigned only here.
        var config = cachedConfig
        if (config == null) {
            // 获取当前上下文
            val context = R3Application.getAppContext()
            // 远程配置已就绪时取远程值，否则取本地解码值
            config = if (AdSettings.getInstance(context).remoteLoaded) {
                val remoteConfig: String = RemoteConfig.getInstance(context).languageAdConfig
                TextEncryption.get("", "")
                LogHelper.log()
                remoteConfig
            } else {
                val localConfig: String = StringCodec.decode(TextEncryption.get("", "") + "", "")
                TextEncryption.get("", "")
                LogHelper.log()
                localConfig
            }
            cachedConfig = config
        }
        return config
    }

    // 判断是否处于分屏状态
    fun isInSmallMultiWindow(context: Context): Boolean {
        // A small screen counts as small multi-window whatever the window mode.
        return if (DeviceUtils.isSmallScreen(context)) {
            true
        } else {
            val activity = ContextUtils.findActivity(context) ?: ActivityHolder.topActivity
            var isInSmallMultiWindow = false
            // Without an activity, or below Android N, the result is false.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isInSmallMultiWindow = activity.isInMultiWindowMode
                if (isInSmallMultiWindow) {
                    val displayWidth = ScreenUtils.getScreenWidth(activity)
                    val metrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getRealMetrics(metrics)
                    // In multi-window mode, the width reported by ScreenUtils is compared with the
                    // display's real width: 1080 against 1080 gives true, while 540 against 1080
                    // gives false.
                    isInSmallMultiWindow = displayWidth >= metrics.widthPixels
                }
            }
            isInSmallMultiWindow
        }
    }

    fun isAdEnabled(context: Context): Boolean {
        // 远程配置已就绪时直接使用远程开关
        if (AdSettings.getInstance(context).remoteLoaded) {
            return AdSettings.getInstance(context).remoteAdEnabled
        }

        // 使用缓存避免重复计算
        val cached = cachedHasAd
        if (cached != null) {
            return cached
        }

        // Both the local ad switch and the user setting must allow ads; the result is cached, so
        // later changes to either are not seen while cachedHasAd holds a value.
        val hasAd = AdSettings.getInstance(context).localAdEnabled &&
                UserSettings.getInstance(context).canShowAd

        cachedHasAd = hasAd
        return hasAd
    }
}
