/*
 * Holds per-user state about app versions, the language screen, the new-user guide and entry to
 * the home page on one shared instance. It is stored as JSON under "user_config" and
 * "user_config_key". The constructor parses the text that r_2.b returns, and saveConfig writes the
 * same ten loaded fields back through r_2.j under those names, inside a Runnable given to
 * EventBus.execute. A failure while parsing or saving is printed and also reported through
 * CrashReporter.logInfo, using the context from R3Application.getAppContext().
 */
package app.recentfiles;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.r_2;

import org.json.JSONObject;

import app.crash.CrashReporter;
import event.EventBus;
import pdfreader.pdfviewer.free.officetool.R3Application;
import app.crypto.StringDecoder;

public final class UserConfig extends r_2 {
    public static UserConfig instance;
    /**
     * For both version codes, -1 is the initializer and also the load fallback, so callers see -1
     * until a value has been saved.
     */
    public int firstVersionCode = -1;
    public int versionCode = -1;
    public long lanShowIntervalTime = 0;
    public boolean shouldShowLanguageAct = true;
    public int languageShowTimes = 0;//语言界面显示的次数
    /**
     * 用户是否在语言界面选择过语言
     */
    public boolean languageChosen = false;
    public boolean selectLogged = false; // the first selection on the review screen was logged (not saved)

    //新手引导者各个开关
    public boolean canShowNewUserGuide = false;

    public boolean firstShowNewUserGuide = true;

    public boolean enterHomeByLanguage = false;

    public boolean enterHomeByView = false;

    //判断是否进入主页
    public boolean enterHome = false;

    /**
     * Empty or missing text skips parsing. Invalid JSON makes new JSONObject throw before any
     * field is set. In both cases every field keeps its initializer, which matches each opt
     * fallback.
     */
    public UserConfig(Context context) {
        String config = r_2.b(context, "user_config", "user_config_key");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);

                versionCode = jsonObject.optInt("version_code", -1);
                lanShowIntervalTime = jsonObject.optInt("lan_show_interval_time", 0);
                shouldShowLanguageAct = jsonObject.optBoolean("should_show_language_act", true);
                languageShowTimes = jsonObject.optInt("language_show_times", 0);
                firstVersionCode = jsonObject.optInt("first_version_code", -1);

                canShowNewUserGuide = jsonObject.optBoolean("is_can_show_new_user_guide", false);
                firstShowNewUserGuide = jsonObject.optBoolean("is_first_show_new_user_guide", true);
                enterHomeByLanguage = jsonObject.optBoolean("is_enter_home_by_language", false);
                enterHomeByView = jsonObject.optBoolean("is_enter_home_by_view", false);
                enterHome = jsonObject.optBoolean("is_enter_home", false);
            } catch (Exception e) {
                e.printStackTrace();
                // The report joins a fixed prefix with e.getMessage(). For an exception without a
                // message, string concatenation writes the text null.
                CrashReporter.logInfo(R3Application.getAppContext(), "SpUserConfigHelper parseData e = " + e.getMessage());

            }
        }
    }

    /**
     * The first call builds the instance from the application context. Later calls return it and
     * ignore their argument.
     */
    public static UserConfig getInstance(Context context) {
        if (null == instance) {
            instance = new UserConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * languageChosen and selectLogged are left out of the JSON, so they reset to false with every
     * new instance. Field values are read when the Runnable runs, not when saveConfig is called.
     */
    public final void saveConfig(final Context context) {
        EventBus.getInstance().execute((Runnable) () -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode("", ""), versionCode);
                jsonObject.put(StringDecoder.decode("", ""), lanShowIntervalTime);
                jsonObject.put(StringDecoder.decode("", ""), shouldShowLanguageAct);
                jsonObject.put(StringDecoder.decode("", ""), languageShowTimes);
                jsonObject.put(StringDecoder.decode("", ""), firstVersionCode);
                jsonObject.put(StringDecoder.decode("", ""), canShowNewUserGuide);
                jsonObject.put(StringDecoder.decode("", ""), firstShowNewUserGuide);
                jsonObject.put(StringDecoder.decode("", ""), enterHomeByLanguage);
                jsonObject.put(StringDecoder.decode("", ""), enterHomeByView);
                jsonObject.put(StringDecoder.decode("", ""), enterHome);
                r_2.j(context, jsonObject.toString(), "user_config", "user_config_key");
            } catch (Exception e) {
                e.printStackTrace();
                // The message prefix comes from StringDecoder.decode and is joined with the
                // exception message.
                CrashReporter.logInfo(R3Application.getAppContext(),
                        StringDecoder.decode("", "") + e.getMessage());
            }
        });
    }
}
