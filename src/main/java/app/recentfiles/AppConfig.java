/*
 * Holds the app's persistent settings as public fields on one shared instance. The constructor
 * fills the fields from the JSON text that r_2.b returns for the names "app_config" and
 * "app_config_key". saveConfig builds a new JSON object from the current field values and passes
 * its text to r_2.j with the same two names. Callers read and change the fields directly, then
 * call saveConfig to keep the changes. Fields that the constructor doesn't read live only in
 * memory and start again from their initializers whenever a new instance is made.
 */
package app.recentfiles;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.r_2;

import org.json.JSONObject;

import event.EventBus;
import app.crypto.StringDecoder;

public final class AppConfig extends r_2 {
    /**
     * Set lazily by getInstance and kept for the rest of the process. Constructing AppConfig
     * directly gives a separate copy that getInstance callers never see.
     */
    public static AppConfig instance;
    /**
     * runtimeValue, runtimeCount, runtimeIndex, runtimeState, runtimeFlag and columnCount are not
     * read by the constructor or written by saveConfig, so each new instance starts them at their
     * Java defaults.
     */
    public int runtimeValue;
    public int runtimeCount;
    public int runtimeIndex;
    public int runtimeState;
    public boolean runtimeFlag;
    /**
     * The initializer and the load fallback are both true, so a fresh install and a stored config
     * that lacks this key start the same way.
     */
    public boolean firstOpenWelcome = true;//是否首次打开welcome页面，默认是开启的，安装后首次启动页面
    public boolean openDebug = false;
    public int columnCount;
    public int pendingState;
    public boolean pendingSave; // a config save is queued (not saved) // the update flow's pending step after a version upgrade (not saved) // the live splash screen's hash (not saved)
    public boolean openLog = true;
    public int debugSplashTime = 1500;
    public int showRequestTipsNumber = 0;
    /**
     * The initializer and the constructor's fallback are both 12, so a missing key and a fresh
     * install give the same sort.
     */
    public int sortType = 12;
    public String language = "default";
    public boolean showPageNumGuide = true;
    public int displayTabType = 1;
    public int appLaunchTime = 0;//app使用时长
    public boolean allowIndonesiaRate = false;
    public boolean showPreviewGuideAlways = false;
    public boolean limitRateOne = true;
    /**
     * debugRateFlag is outside the stored JSON and starts false in every new instance.
     */
    public boolean debugRateFlag = false;
    public long lastScanTime;//上次扫描的时间
    public boolean languageChoosePageShowed = false;
    public boolean showLanguageChoseFocus = false;
    public boolean showLanguageCheckResult = true;
    public boolean showLangPage = true;//是否展示语言选择界面，默认展示
    /**
     * This field has no initializer and so starts false, which is also its load fallback.
     */
    public boolean hasScanMediaStore;//记录扫描文档的时候是否扫描过手机内部存储
    public boolean firstFinishScanMediaStore = false;//第一次是否完成扫描过手机内部存储
    public int moreGoToPageNum = 0;//更多文档翻页计数
    public int userShowPageGuideNum = 0;//用户页面显示页码的次数
    public boolean usePageNumGoToPage = false;//用户更多文档是否翻页过
    public boolean enterPreviewNormal = false;//user in normal preview mode
    public boolean hasScanDisk = false;
    public boolean hasScanAllFiles = false;//the disk walk after the MediaStore scan has run once (not saved)
    public boolean keepScreenOn = false;//app's keep screen on
    public boolean showNoPermissionTips = true;
    /**
     * runtimeEnabled and, below, runtimeSwitch are not loaded or saved, so they reset to true and
     * false with each new instance.
     */
    public boolean runtimeEnabled = true;
    /**
     * Starts null when nothing is stored, but becomes "" once any stored config is parsed. Callers
     * may therefore see either value for an unset tree.
     */
    public String treeUri;
    public long debugMemoryDialogThreshold = 50;//debug 内存占用弹窗阈值，默认50
    public boolean runtimeSwitch = false;
    public boolean newUserShouldShowLangPage = false;//新用户界面是否该展示语言页
    public boolean debugOpenMainUpgrade = false;//是否开启主窗口升级，默认是关闭的
    public boolean debugOpenSlideUpgrade = false;//是否开启滑动窗口升级，默认是关闭的
    public String debugUpgradePlan = "";//调试升级方案，默认为空

    /**
     * Kept as free text and stored as given. Nothing here parses it as a number.
     */
    public String currentVersionUpgradeCount = "";

    /**
     * sp_key - update_done_event
     */
    public String updateDoneEvent = "";
    public boolean canShowUpdateRedDot = true;
    
    /**
     * If r_2.b gives null or an empty string, TextUtils.isEmpty skips the whole body and every
     * field keeps its initializer. If the text isn't valid JSON, new JSONObject throws before any
     * field is assigned, so the initializers also stay. The opt calls themselves don't throw; they
     * return their fallback for a missing key or for a value that can't be converted.
     */
    public AppConfig(Context context) {
        String config = r_2.b(context, "app_config", "app_config_key");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                firstOpenWelcome = jsonObject.optBoolean("isFirstOpenWelcome", true);
                openDebug = jsonObject.optBoolean("isOpenDebug", false);
                // With stored text that lacks this key, openLog becomes false. The initializer
                // true remains only when no config is stored at all.
                openLog = jsonObject.optBoolean("isOpenLog", false);
                debugSplashTime = jsonObject.optInt("debugSplashTime", 1500);
                // The fallback here is the field's own current value, which at this point is its
                // initializer 0.
                showRequestTipsNumber = jsonObject.optInt("showRequestTipsNumber", showRequestTipsNumber);
                sortType = jsonObject.optInt("sortType", 12);
                language = jsonObject.optString("language_key", "default");
                showPageNumGuide = jsonObject.optBoolean("is_show_page_num_guide", true);
                displayTabType = jsonObject.optInt("display_tab_type", 1);
                appLaunchTime = jsonObject.optInt("app_launch_time", 0);//app使用时长
                allowIndonesiaRate = jsonObject.optBoolean("isAllowIndonesiaRate", false);
                showPreviewGuideAlways = jsonObject.optBoolean("isShowPreviewGuideAlways", false);
                limitRateOne = jsonObject.optBoolean("isLimitRateOne", true);
                lastScanTime = jsonObject.optLong("last_scan_time", 0);//上次扫描的时间
                languageChoosePageShowed = jsonObject.optBoolean("language_choose_page_showed", false);
                showLanguageChoseFocus = jsonObject.optBoolean("showLanguageChoseFocus", false);
                // As with openLog, a stored config without this key sets false, while the
                // initializer true survives only when nothing is stored.
                showLanguageCheckResult = jsonObject.optBoolean("showLanguageCheckResult", false);
                showLangPage = jsonObject.optBoolean("isShowLangPage", true);
                hasScanMediaStore = jsonObject.optBoolean("hasScanMediaStore", false);
                firstFinishScanMediaStore = jsonObject.optBoolean("firstFinishScanMediaStore", false);
                moreGoToPageNum = jsonObject.optInt("more_go_to_page_num", 0);
                userShowPageGuideNum = jsonObject.optInt("user_show_page_guide_num", 0);
                usePageNumGoToPage = jsonObject.optBoolean("is_use_page_num_go_to_page", false);
                enterPreviewNormal = jsonObject.optBoolean("enterPreviewNormal", false);
                hasScanDisk = jsonObject.optBoolean("has_scan_disk", false);

                keepScreenOn = jsonObject.optBoolean("is_keep_screen_on", false);
                showNoPermissionTips = jsonObject.optBoolean("is_show_no_permission_file_manager_tips", true);
                // The fallback "" replaces the null initializer whenever stored text exists.
                treeUri = jsonObject.optString("tree_uri", "");
                debugMemoryDialogThreshold = jsonObject.optLong("debug_memory_dialog_threshold", 50);
                newUserShouldShowLangPage = jsonObject.optBoolean("is_new_user_should_show_lang_page", false);
                debugOpenMainUpgrade = jsonObject.optBoolean("is_debug_open_main_upgrade", false);
                debugOpenSlideUpgrade = jsonObject.optBoolean("is_debug_open_slide_upgrade", false);
                debugUpgradePlan = jsonObject.optString("debug_upgrade_plan", "");
                currentVersionUpgradeCount = jsonObject.optString("current_version_upgrade_count", "");
                updateDoneEvent = jsonObject.optString("update_done_event", "");
                canShowUpdateRedDot = jsonObject.optBoolean("is_can_show_update_red_dot", true);
                // These four fields are declared below the constructor. Java runs all field
                // initializers before the constructor body, so the values read here are not
                // overwritten afterwards.
                imgToPdfGuideShowState = jsonObject.optInt("img_to_pdf_guide_show_state", 0);
                unnamedFlag = jsonObject.optBoolean("", true);
                imgToPdfSelectGuide = jsonObject.optBoolean("key_img2pdf_select_guide", true);
                imgToPdfErrorDialogType = jsonObject.optInt("img_to_pdf_error_dialog_type", 0);
            } catch (Exception e) {
                // In practice this is reached when the text isn't valid JSON. The error is printed
                // and the instance keeps its defaults.
                e.printStackTrace();
            }

        }
    }

    /**
     * The first call builds the instance from the application context, so the shared object
     * doesn't hold on to an Activity. Later calls return that same object and ignore their
     * argument, so stored settings are parsed once per process.
     */
    public static AppConfig getInstance(Context context) {
        if (null == instance) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }
    
    public final int getSortType() {
        return sortType;
    }

    public final boolean hasScannedMediaStore() {
        return hasScanMediaStore;
    }

    /**
     * The JSON is built inside a Runnable given to EventBus.execute. The values written are the
     * ones the fields hold when that Runnable runs, not when saveConfig is called, so changes made
     * in between are included. Any exception while building or storing is caught and printed. If
     * it is thrown before r_2.j, nothing is written.
     */
    public final void saveConfig(final Context context) {
        EventBus.getInstance().execute((Runnable) () -> {
            try {
                // A new object is built for every save, so the stored text is replaced as a whole.
                // A field left out here would be missing at the next load and would fall back to
                // the constructor's default.
                JSONObject jsonObject = new JSONObject();
                // Each key is the result of StringDecoder.decode. The values are the same fields
                // the constructor loads, plus one constant entry.
                jsonObject.put(StringDecoder.decode("", ""), firstOpenWelcome);
                jsonObject.put(StringDecoder.decode("", ""), openDebug);
                jsonObject.put(StringDecoder.decode("", ""), openLog);
                jsonObject.put(StringDecoder.decode("", ""), debugSplashTime);
                jsonObject.put(StringDecoder.decode("", ""), showRequestTipsNumber);
                jsonObject.put(StringDecoder.decode("", ""), sortType);
                jsonObject.put(StringDecoder.decode("", ""), language);
                jsonObject.put(StringDecoder.decode("", ""), showPageNumGuide);
                jsonObject.put(StringDecoder.decode("", ""), displayTabType);
                jsonObject.put(StringDecoder.decode("", ""), appLaunchTime);
                jsonObject.put(StringDecoder.decode("", ""), allowIndonesiaRate);
                jsonObject.put(StringDecoder.decode("", ""), showPreviewGuideAlways);
                jsonObject.put(StringDecoder.decode("", ""), limitRateOne);
                jsonObject.put(StringDecoder.decode("", ""), lastScanTime);
                // this key is always saved as false
                jsonObject.put(StringDecoder.decode("", ""), false);
                jsonObject.put(StringDecoder.decode("", ""), languageChoosePageShowed);
                jsonObject.put(StringDecoder.decode("", ""), showLanguageChoseFocus);
                jsonObject.put(StringDecoder.decode("", ""), showLanguageCheckResult);
                jsonObject.put(StringDecoder.decode("", ""), showLangPage);
                jsonObject.put(StringDecoder.decode("", ""), hasScanMediaStore);
                jsonObject.put(StringDecoder.decode("", ""), firstFinishScanMediaStore);
                jsonObject.put(StringDecoder.decode("", ""), moreGoToPageNum);
                jsonObject.put(StringDecoder.decode("", ""), userShowPageGuideNum);
                jsonObject.put(StringDecoder.decode("", ""), usePageNumGoToPage);
                jsonObject.put(StringDecoder.decode("", ""), enterPreviewNormal);
                jsonObject.put(StringDecoder.decode("", ""), hasScanDisk);
                jsonObject.put(StringDecoder.decode("", ""), keepScreenOn);
                jsonObject.put(StringDecoder.decode("", ""), showNoPermissionTips);
                // A null treeUri is handed to JSONObject.put, which removes the key instead of
                // storing a value, so the next load reads the fallback "".
                jsonObject.put(StringDecoder.decode("", ""), treeUri);
                jsonObject.put(StringDecoder.decode("", ""), debugMemoryDialogThreshold);
                jsonObject.put(StringDecoder.decode("", ""), newUserShouldShowLangPage);
                jsonObject.put(StringDecoder.decode("", ""), debugOpenMainUpgrade);
                jsonObject.put(StringDecoder.decode("", ""), debugOpenSlideUpgrade);
                jsonObject.put(StringDecoder.decode("", ""), debugUpgradePlan);
                jsonObject.put(StringDecoder.decode("", ""), currentVersionUpgradeCount);
                jsonObject.put(StringDecoder.decode("", ""), updateDoneEvent);
                jsonObject.put(StringDecoder.decode("", ""), canShowUpdateRedDot);
                jsonObject.put(StringDecoder.decode("", ""), imgToPdfGuideShowState);
                jsonObject.put(StringDecoder.decode("", ""), unnamedFlag);
                jsonObject.put(StringDecoder.decode("", ""), imgToPdfSelectGuide);
                jsonObject.put(StringDecoder.decode("", ""), imgToPdfErrorDialogType);
                // These are the same two names the constructor passes to r_2.b, which lets the
                // next load find this text.
                r_2.j(context, jsonObject.toString(), "app_config", "app_config_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public int imgToPdfGuideShowState = 0;
    public boolean unnamedFlag = true;
    public boolean imgToPdfSelectGuide = true;

    public int imgToPdfErrorDialogType = 0;
}
