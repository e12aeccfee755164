/*
 * Holds the app's ad settings as public fields with built-in defaults, fills them once from a JSON
 * string when the shared instance is built, and turns them back into JSON on request. getInstance
 * creates that instance on first use from the application context. The constructor passes the
 * context and the names app_ad_config and app_ad_config_key to the inherited b; if b returns
 * non-empty text, each known key overrides its field, and a missing key falls back to the same
 * default the field declares. Callers read and change the fields directly, then call saveConfig,
 * which rebuilds a JSONObject from the fields inside a Runnable handed to EventBus and passes its
 * text to the inherited j under the same two names. The fields welcomeOpenAdsDisabled, delayValue
 * and intervalMinutes are neither read nor written by either path, so they live only in memory.
 */
package app.adconfig;

import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.r_2;

import event.EventBus;

import org.json.JSONObject;

/**
 * 任意型广告配置(例如广告最新展示时间，更新时间等)
 * */
public final class AdConfig2 extends r_2 {

    /**
     * Shared instance, filled lazily by getInstance; because it is public and not final, any code
     * can replace or clear it, and the next getInstance call after clearing builds a fresh one
     * from stored text.
     */
    public static AdConfig2 instance;

    /**
     * Java runs the field initializers declared further down before this body, so every field
     * already holds its default when parsing starts; empty text from b or a parse failure simply
     * leaves those defaults in place.
     */
    public AdConfig2(Context context) {
        // The same two names are handed to j in saveConfig, so what this call returns is read with
        // the same pairing the save step uses.
        String adJsonCacheStr = b(context, "app_ad_config", "app_ad_config_key");
        if (!TextUtils.isEmpty(adJsonCacheStr)) {
            try {
                // If the text is not valid JSON, the constructor throws here, no field is touched,
                // and the catch below keeps the defaults.
                JSONObject jsonObject = new JSONObject(adJsonCacheStr);
                //上次退出插页广告的展示时间和间隔时间.退出插页广告展示的时间间隔
                lastExitFullShowTime = jsonObject.optLong("lastShowExitFullTime",0L);
                // The opt readers never throw on a missing key; they return the given default,
                // which matches the field's declared default, so an older stored object lacking
                // newer keys still yields the same values as a fresh install.
                lastOpenAdShowTime = jsonObject.optLong("lastShowOpenAdTime",0L);
                // Default 20 * 1000L = 20000, the same value the field declares.
                fullIntervalTime = jsonObject.optLong("fullIntervalTime",20*1000L);

                //上次开屏插页广告的展示时间
                lastSplashFullShowTime = jsonObject.optLong("lastShowSplashFullTime", 0L);
                //上次第三方开屏插页广告的展示时间
                lastThirdSplashFullShowTime = jsonObject.optLong("lastShowThirdSplashFullTime", 0L);
                //上次通用插页广告的展示时间
                lastFullAdShowTime = jsonObject.optLong("lastFullAdShowTime", 0L);

                //开屏广告配置
                splashAdEnabled = jsonObject.optBoolean("is_open_splash_ad", true);
                // Nothing here checks that the minimum stays below the maximum; a stored min of
                // 30000 with max 20000 is kept as is.
                splashMinTime = jsonObject.optLong("splash_min_time", 1500L);
                splashMaxTime = jsonObject.optLong("splash_max_time", 20000L);
                // The country list is kept as raw text and not parsed here; "[]" is a valid empty
                // JSON array, so callers that parse it get zero countries rather than an error.
                splashAdCountry = jsonObject.optString("splash_ad_country", "[]");
                splashIntervalTime = jsonObject.optLong("splashIntervalTime", 20000L);

                //第三方开屏广告配置
                thirdSplashAdEnabled = jsonObject.optBoolean("is_open_third_splash_ad", true);
                // The third-party splash group mirrors the splash group above key for key, each
                // with a third_ prefix, and uses the same defaults of 1500, 20000, "[]" and 20000.
                thirdSplashMinTime = jsonObject.optLong("third_splash_min_time", 1500L);
                thirdSplashMaxTime = jsonObject.optLong("third_splash_max_time", 20000L);
                thirdSplashAdCountry = jsonObject.optString("third_splash_ad_country", "[]");
                thirdSplashIntervalTime = jsonObject.optLong("third_splashIntervalTime", 20000L);

                //退出预览插页广告配置
                exitPreviewFullEnabled = jsonObject.optBoolean("is_open_exit_preview_full", true);
                // Default 20000, the same interval the splash groups use.
                exitPreviewFullIntervalTime = jsonObject.optLong("exit_preview_full_interval_time", 20000L);
                exitPreviewFullAdCountry = jsonObject.optString("exit_preview_full_ad_country", "[]");

                //图转pdf插页广告配置
                imgToPdfFullAdCountry = jsonObject.optString("img_to_pdf_full_ad_country","[]");

                //回到前台开屏广告配置
                backOpenAdEnabled = jsonObject.optBoolean("is_open_back_open_ad", true);
                // Default 2 * 60 * 1000L = 120000.
                backOpenAdIntervalTime = jsonObject.optLong("open_back_open_ad_interval_time", 2 * 60 * 1000L);
                // Default 3 * 1000L = 3000; getWelcomeOpenAnimTime returns this field.
                backOpenAdReqTimeout = jsonObject.optLong("open_back_open_ad_req_timeout", 3 * 1000L);


                adEnabledFlag = jsonObject.optBoolean("", true);

                //语言选择页广告配置
                chooseLanguageAdOpen = jsonObject.optBoolean("is_choose_language_ad_open", true);

                //主页Banner广告配置
                homeBannerEnabled = jsonObject.optBoolean("home_banner_switch", true);

                //主页顶部Banner广告配置
                homeTopBannerEnabled = jsonObject.optBoolean("home_top_banner_switch", false);

                //主页扫描Banner广告配置
                homeScanBannerEnabled = jsonObject.optBoolean("home_scan_banner_switch", true);

                //预览Banner广告配置
                previewBannerEnabled = jsonObject.optBoolean("preview_banner_switch", true);

                //预览Native Banner广告配置
                previewNativeBannerEnabled = jsonObject.optBoolean("preview_native_banner_switch", true);


                //语言选择页是否展示banner广告
                languageAdShowBanner = jsonObject.optBoolean("is_language_ad_show_banner", false);

                //banner广告间隔时间
                bannerIntervalTime = jsonObject.optLong("banner_ad_interval_time", 0L);

                //openad广告加载过期时间，默认为60
                openAdLoadExpiredTime = jsonObject.optLong("openAd_load_expired_time", 60L);

                //广告加载过期时间，默认为30
                adLoadExpiredTime = jsonObject.optLong("ad_load_expired_time", 30L);

                //广告请求过期时间，默认为30
                adRequestExpiredTime = jsonObject.optLong("ad_request_expired_time", 30L);

                //闪屏页是否展示openad广告
                splashShowOpenAd = jsonObject.optBoolean("is_splash_show_openad", false);

                //主页面是否展示native banner广告
                mainShowNativeBanner = jsonObject.optBoolean("is_main_show_native_banner", false);

                //预览页面是否展示native banner广告
                previewShowNativeBanner = jsonObject.optBoolean("is_preview_show_native_banner", false);

                //native banner广告刷新间隔
                nativeBannerRefreshInterval = jsonObject.optLong("native_banner_refresh_interval_time", 60000);

                //debug-开屏广告是否仅加载
                debugSplashOnlyLoad = jsonObject.optBoolean("is_debug_splash_only_load", false);

                //debug-第三方开屏广告是否仅加载
                debugThirdSplashOnlyLoad = jsonObject.optBoolean("is_debug_third_splash_only_load", false);

                //debug-主页扫描banner是否使用白色背景
                debugHomeScanBannerWhiteBg = jsonObject.optBoolean("is_debug_home_scan_banner_white_bg", false);

                //图转pdf选择完照片后处理页banner广告开关
                imgToPdfProcessBannerOpen = jsonObject.optBoolean("is_img_to_pdf_process_banner_open", true);

                //图转pdf生成pdf后结果页banner广告开关
                imgToPdfResultBannerOpen = jsonObject.optBoolean("is_img_to_pdf_result_banner_open", true);

                //图转pdf插页广告开关
                imgToPdfFullAdOpen = jsonObject.optBoolean("is_img_to_pdf_full_ad_open", true);

                //新用户引导页 banner开关（默认显示）
                newUserGuideBannerOpen = jsonObject.optBoolean("is_new_user_guide_banner_open", true);

                //主页顶部Banner广告ab数据配置
                homeTopBannerAbType = jsonObject.optString("home_top_banner_ab_type","");

                // Stays separate from homeTopBannerAbType above; both default to the empty string
                // and are loaded independently.
                debugHomeTopBannerAbType = jsonObject.optString("debug_home_top_banner_ab_type","");

                //debug-openad广告来源
                debugOpenAdOrigin = jsonObject.optString("debug_openad_origin", "admob");

                //debug-其他广告来源
                debugOtherAdOrigin = jsonObject.optString("debug_otherad_origin", "admob");

                // 设置语言页 - 原生广告配置
                debugLanguageChooseNativeConfig = jsonObject.optString("debugLanguageChooseNativeConfig","");
                // 设置语言页 - 非原生
                debugLanguageChooseOldAd = jsonObject.optString("debugLanguageChooseOldAd","admob");
                // 设置语言页 - A方案
                debugLanguageChooseNativePlanAAd = jsonObject.optString("debugLanguageChooseNativePlanAAd","admob");
                // 设置语言页 - B方案
                debugLanguageChooseNativePlanBAdA = jsonObject.optString("debugLanguageChooseNativePlanBAdA","admob");
                // Last field restored; debugLanguageChooseNativePlanBAdB shares the "admob"
                // default of the other plan fields.
                debugLanguageChooseNativePlanBAdB = jsonObject.optString("debugLanguageChooseNativePlanBAdB","admob");

            } catch (Exception e) {
                // Any exception is only printed, so construction always succeeds and getInstance
                // never returns null for this reason.
                e.printStackTrace();
            }
        }
    }

    /*单例*/
    public static AdConfig2 getInstance(Context context) {
        // No lock guards this check, so two threads arriving together could each build an
        // instance, and the later assignment wins.
        if (instance == null) {
            // The application context, not the caller's context, is what reaches the constructor
            // and b.
            instance = new AdConfig2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The save work runs inside the Runnable below, which reads the fields at the moment it runs
     * rather than when saveConfig is called.
     */
    public final void saveConfig(Context context) {
        // Because the anonymous Runnable reads the instance fields through the enclosing object, a
        // change made after saveConfig returns but before the Runnable runs is included in the
        // saved JSON.
        EventBus.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //封装json项广告配置缓存
                    JSONObject jsonObject = new JSONObject();
                    // The puts follow the same grouping as the constructor's reads, one put per
                    // field the constructor restores, with keys produced by StringDecoder.l.
                    jsonObject.put(StringDecoder.l("", ""), lastExitFullShowTime);
                    jsonObject.put(StringDecoder.l("", ""), fullIntervalTime);
                    jsonObject.put(StringDecoder.l("", ""), lastOpenAdShowTime);

                    jsonObject.put(StringDecoder.l("", ""), lastSplashFullShowTime);
                    jsonObject.put(StringDecoder.l("", ""), lastThirdSplashFullShowTime);
                    jsonObject.put(StringDecoder.l("", ""), lastFullAdShowTime);

                    // Booleans, longs and strings are put with their own types, so the
                    // constructor's optBoolean, optLong and optString read them back without
                    // coercion.
                    jsonObject.put(StringDecoder.l("", ""), splashAdEnabled);
                    jsonObject.put(StringDecoder.l("", ""), splashMinTime);
                    jsonObject.put(StringDecoder.l("", ""), splashMaxTime);
                    jsonObject.put(StringDecoder.l("", ""), splashAdCountry);
                    jsonObject.put(StringDecoder.l("", ""), splashIntervalTime);

                    jsonObject.put(StringDecoder.l("", ""), thirdSplashAdEnabled);
                    jsonObject.put(StringDecoder.l("", ""), thirdSplashMinTime);
                    jsonObject.put(StringDecoder.l("", ""), thirdSplashMaxTime);
                    jsonObject.put(StringDecoder.l("", ""), thirdSplashAdCountry);
                    jsonObject.put(StringDecoder.l("", ""), thirdSplashIntervalTime);

                    jsonObject.put(StringDecoder.l("", ""), exitPreviewFullEnabled);
                    jsonObject.put(StringDecoder.l("", ""), exitPreviewFullIntervalTime);
                    jsonObject.put(StringDecoder.l("", ""), exitPreviewFullAdCountry);

                    jsonObject.put(StringDecoder.l("", ""), imgToPdfFullAdCountry);

                    // The back-to-foreground group is saved as enabled flag, interval and request
                    // timeout, the same three values the constructor restores together.
                    jsonObject.put(StringDecoder.l("", ""), backOpenAdEnabled);
                    jsonObject.put(StringDecoder.l("", ""), backOpenAdIntervalTime);
                    jsonObject.put(StringDecoder.l("", ""), backOpenAdReqTimeout);

                    jsonObject.put(StringDecoder.l("", ""), adEnabledFlag);
                    jsonObject.put(StringDecoder.l("", ""), chooseLanguageAdOpen);

                    jsonObject.put(StringDecoder.l("", ""), homeBannerEnabled);
                    jsonObject.put(StringDecoder.l("", ""), homeTopBannerEnabled);
                    jsonObject.put(StringDecoder.l("", ""), homeScanBannerEnabled);

                    jsonObject.put(StringDecoder.l("", ""), previewBannerEnabled);
                    jsonObject.put(StringDecoder.l("", ""), previewNativeBannerEnabled);

                    jsonObject.put(StringDecoder.l("", ""), languageAdShowBanner);
                    jsonObject.put(StringDecoder.l("", ""), bannerIntervalTime);

                    // The three expiry values are saved as plain numbers; the constructor's
                    // defaults for them are 60, 30 and 30.
                    jsonObject.put(StringDecoder.l("", ""), openAdLoadExpiredTime);
                    jsonObject.put(StringDecoder.l("", ""), adLoadExpiredTime);
                    jsonObject.put(StringDecoder.l("", ""), adRequestExpiredTime);

                    jsonObject.put(StringDecoder.l("", ""), splashShowOpenAd);

                    jsonObject.put(StringDecoder.l("", ""), mainShowNativeBanner);
                    jsonObject.put(StringDecoder.l("", ""), previewShowNativeBanner);
                    jsonObject.put(StringDecoder.l("", ""), nativeBannerRefreshInterval);

                    // The debug switches are saved with the rest, so a debug choice survives until
                    // it is changed and saved again.
                    jsonObject.put(StringDecoder.l("", ""), debugSplashOnlyLoad);
                    jsonObject.put(StringDecoder.l("", ""), debugThirdSplashOnlyLoad);
                    jsonObject.put(StringDecoder.l("", ""), debugHomeScanBannerWhiteBg);
                    jsonObject.put(StringDecoder.l("", ""), imgToPdfProcessBannerOpen);
                    jsonObject.put(StringDecoder.l("", ""), imgToPdfResultBannerOpen);
                    jsonObject.put(StringDecoder.l("", ""), imgToPdfFullAdOpen);

                    jsonObject.put(StringDecoder.l("", ""), newUserGuideBannerOpen);

                    // String settings are saved as given; an empty homeTopBannerAbType is written
                    // as an empty string, not omitted.
                    jsonObject.put(StringDecoder.l("", ""), homeTopBannerAbType);
                    jsonObject.put(StringDecoder.l("", ""), debugHomeTopBannerAbType);
                    jsonObject.put(StringDecoder.l("", ""), debugOpenAdOrigin);
                    jsonObject.put(StringDecoder.l("", ""), debugOtherAdOrigin);

                    jsonObject.put(StringDecoder.l("", ""), debugLanguageChooseNativeConfig);
                    jsonObject.put(StringDecoder.l("", ""), debugLanguageChooseOldAd);

                    jsonObject.put(StringDecoder.l("", ""), debugLanguageChooseNativePlanAAd);
                    jsonObject.put(StringDecoder.l("", ""), debugLanguageChooseNativePlanBAdA);
                    jsonObject.put(StringDecoder.l("", ""), debugLanguageChooseNativePlanBAdB);

                    // Called only after every put has succeeded; a failure in any put skips this
                    // call, leaving whatever b returns on the next construction unchanged.
                    j(context, jsonObject.toString(), "app_ad_config", "app_ad_config_key");
                } catch (Exception e) {
                    // Failures are only printed, so the caller of saveConfig learns nothing about
                    // a failed save.
                    e.printStackTrace();
                }
            }
        });

    }

    // 上次退出插页广告的展示时间
    public long lastExitFullShowTime = 0L;
    // 上次OpenAd广告的展示时间
    public long lastOpenAdShowTime = 0L;
    /**
     * Interval paired with lastExitFullShowTime; 20 * 1000L = 20000, matching the optLong default
     * used when loading.
     */
    public long fullIntervalTime = 20 * 1000L;

    // 上次展示的开屏广告的展示时间
    public long lastSplashFullShowTime = 0L;

    // 上次展示的第三方开屏广告的展示时间
    public long lastThirdSplashFullShowTime = 0L;

    // 通用上次展示的插页广告的展示时间
    public long lastFullAdShowTime = 0L;

    //开屏广告是否开启开关（默认开启）
    public boolean splashAdEnabled = true;
    //广告加载最小时间
    public long splashMinTime = 1500L;
    //广告加载最大时间
    public long splashMaxTime = 20 * 1000L;
    //广告在哪些国家投放【string格式为json类型比如["US","HK"]】
    public String splashAdCountry = "[]";
    //广告展示间隔
    public long splashIntervalTime = 20 * 1000L;

    //第三方开屏广告是否开启开关（默认开启）
    public boolean thirdSplashAdEnabled = true;
    //广告加载最小时间
    public long thirdSplashMinTime = 1500L;
    //广告加载最大时间
    public long thirdSplashMaxTime = 20 * 1000L;
    //广告在哪些国家投放【string格式为json类型比如["US","HK"]】
    public String thirdSplashAdCountry = "[]";
    //广告展示间隔
    public long thirdSplashIntervalTime = 20 * 1000L;


    //退出插页广告是否开启开关（默认开启）
    public boolean exitPreviewFullEnabled = true;
    //广告展示间隔
    public long exitPreviewFullIntervalTime = 20 * 1000L;
    //广告在哪些国家投放【string格式为json类型比如["US","HK"]】
    public String exitPreviewFullAdCountry = "[]";
    //广告在哪些国家投放【string格式为json类型比如["US","HK"]】
    public String imgToPdfFullAdCountry = "[]";

    //后台回到前台开屏广告是否开启开关（默认开启）
    public boolean backOpenAdEnabled = true;
    //广告展示间隔
    public long backOpenAdIntervalTime = 2 * 60 * 1000L;

    //后台回到前台开屏广告请求超时时间
    public long backOpenAdReqTimeout = 3 * 1000L;
    // the welcome open-ad screen: whether its load timeout is off, and the timeout (the back open-ad request timeout)
    public boolean welcomeOpenAdsDisabled = false;

    /**
     * Returns backOpenAdReqTimeout, 3000 by default, so changing that timeout also changes this
     * value.
     */
    public long getWelcomeOpenAnimTime() {
        return backOpenAdReqTimeout;
    }

    /**
     * Restored at construction and saved by saveConfig like the other switches; its default is
     * true.
     */
    public boolean adEnabledFlag = true;


    /* 语言选择页广告配置 */
    // 语言选择页广是否开启开关（默认开启）
    public boolean chooseLanguageAdOpen = true;

    /**
     * 主页调用广告配置项
     **/
    //主页banner广告切换显示开关
    public boolean homeBannerEnabled = true;
    //主页顶部banner广告切换显示开关
    public boolean homeTopBannerEnabled = false;
    //主页扫描banner广告切换显示开关
    public boolean homeScanBannerEnabled = true;

    /**
     * Restored from preview_banner_switch, default true.
     */
    public boolean previewBannerEnabled = true;
    /**
     * Restored from preview_native_banner_switch, default true.
     */
    public boolean previewNativeBannerEnabled = true;

    //语言选择页是否展示banner广告
    public boolean languageAdShowBanner = false;
    /**
     * Restored from banner_ad_interval_time; the default 0 matches the optLong fallback.
     */
    public long bannerIntervalTime = 0L;

    /**
     * Default 60, stored as a bare number.
     */
    public long openAdLoadExpiredTime = 60L;

    public long adLoadExpiredTime = 30L; // 广告加载过期时间，默认为30

    public long adRequestExpiredTime = 30L; // 广告请求过期时间，默认为30

    //闪屏页是否展示openad广告
    public boolean splashShowOpenAd = false;

    public boolean mainShowNativeBanner = false;// 主页面是否展示native banner广告(默认不展示)
    // the home banner's debug switches under its names: native banner on home, and the ad source it asks for
    public boolean getHomeNativeFlag() {
        // Same field as mainShowNativeBanner, so setting either path changes what the other sees.
        return mainShowNativeBanner;
    }

    /**
     * Returns debugOtherAdOrigin, "admob" unless a stored value or a caller changes it.
     */
    public String getHomeNativeMode() {
        return debugOtherAdOrigin;
    }

    // the images-to-PDF result banner's debug switch under its name
    public boolean getDebugImg2PdfBannerEnabled() {
        // Same field as imgToPdfResultBannerOpen, default true.
        return imgToPdfResultBannerOpen;
    }

    public boolean previewShowNativeBanner = false;// 预览页面是否展示native banner广告（默认不展示）

    public long nativeBannerRefreshInterval = 60000;  // native banner 广告刷新间隔（默认60000ms）

    /**
     * Restored from is_debug_splash_only_load and saved with the other debug switches; default
     * false.
     */
    public boolean debugSplashOnlyLoad = false;
    /**
     * Same as the splash switch above, restored from is_debug_third_splash_only_load.
     */
    public boolean debugThirdSplashOnlyLoad = false;
    public boolean debugHomeScanBannerWhiteBg = false; // 主页扫描banner广告使用白色背景，默认不使用
    public boolean imgToPdfProcessBannerOpen = true; // 图转pdf选择完照片后处理页banner广告，默认开启
    public boolean imgToPdfResultBannerOpen = true; // 图转pdf生成pdf后结果页banner广告，默认开启
    public boolean imgToPdfFullAdOpen = true; // 图转pdf插页广告 默认开启

    public boolean newUserGuideBannerOpen = true; // 新用户引导页 banner开关,默认开启

    public String homeTopBannerAbType = ""; // 主页面顶部banner广告配置（仅用于测试ab数据使用）

    public String debugHomeTopBannerAbType = ""; // 主页面顶部banner广告配置（仅用于debug模式）

    public String debugOpenAdOrigin = "admob"; // openad广告来源（仅用于debug模式）

    public String debugOtherAdOrigin = "admob"; // 其他广告来源（仅用于debug模式）

    // ------ 语言选择页面广告 Debug配置
    public String debugLanguageChooseNativeConfig = ""; // 语言选择页 - 原生配置选项
    /**
     * The four language-page ad source fields all default to "admob", both here and in the
     * constructor's fallback.
     */
    public String debugLanguageChooseOldAd = "admob"; // 语言选择页 - 旧的广告
    public String debugLanguageChooseNativePlanAAd = "admob";  // 语言选择页 - A方案
    public String debugLanguageChooseNativePlanBAdA = "admob"; // 语言选择页 - B方案
    /**
     * Second ad source of plan B, paired with debugLanguageChooseNativePlanBAdA.
     */
    public String debugLanguageChooseNativePlanBAdB = "admob";
    /**
     * Not restored by the constructor or saved by saveConfig, so it returns to 0 whenever a new
     * instance is built.
     */
    public long delayValue = 0L; // debug: configured delay (ms)
    /**
     * Like delayValue, kept only in memory; it returns to 30 whenever a new instance is built.
     */
    public long intervalMinutes = 30L; // debug: interval in minutes
}
