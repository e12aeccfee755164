/*
 * Keeps debug-only settings on one shared instance. The constructor loads them from the JSON text
 * that r_2.b returns for "debug_config" and "debug_config_key". saveConfig serializes the same
 * four loaded fields and passes the text to r_2.j under those names. Callers change the public
 * fields and then call saveConfig. timeoutSeconds is outside the stored JSON and resets to 5 in
 * every new instance.
 */
package app.recentfiles;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.r_2;

import org.json.JSONObject;

import event.EventBus;
import app.crypto.StringDecoder;

public final class DebugConfig extends r_2 {
    public static DebugConfig instance;

    /**
     * 第一次扫描手机内部存储的时间间隔,默认是5
     */
    public int firstScanMediaStoreMinTime = 5;
    public int timeoutSeconds = 5; // debug: request timeout in seconds
    public boolean debugAwayImgToPdfGuide = false;
    public boolean debugAwayImgToPdfSelectGuide = false;
    public boolean debugAwayNewUserGuide = false;

    
    /**
     * When there is no stored text, every field keeps its initializer. The same happens with
     * invalid JSON, because new JSONObject throws before any assignment. Each initializer equals
     * its opt fallback, so a missing key changes nothing.
     */
    public DebugConfig(Context context) {
        String config = r_2.b(context, "debug_config", "debug_config_key");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                firstScanMediaStoreMinTime = jsonObject.optInt("firstScanMediaStoreMinTime", 5);
                debugAwayImgToPdfGuide = jsonObject.optBoolean("isDebugAwayShowImgToPdfGuide", false);
                debugAwayImgToPdfSelectGuide = jsonObject.optBoolean("isDebugAwayShowImgToPdfSelectGuide", false);
                debugAwayNewUserGuide = jsonObject.optBoolean("isDebugAwayShowINewUserGuide", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The first call creates the instance from the application context. Later calls return it and
     * ignore their argument.
     */
    public static DebugConfig getInstance(Context context) {
        if (null == instance) {
            instance = new DebugConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The fields are read when the Runnable given to EventBus.execute runs, not at call time. Keys
     * come from StringDecoder.decode, and any failure is only printed.
     */
    public final void saveConfig(final Context context) {
        EventBus.getInstance().execute((Runnable) () -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode("", ""), firstScanMediaStoreMinTime);
                jsonObject.put(StringDecoder.decode("", ""), debugAwayImgToPdfGuide);
                jsonObject.put(StringDecoder.decode("", ""), debugAwayImgToPdfSelectGuide);
                jsonObject.put(StringDecoder.decode("", ""), debugAwayNewUserGuide);
                r_2.j(context, jsonObject.toString(), "debug_config", "debug_config_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
