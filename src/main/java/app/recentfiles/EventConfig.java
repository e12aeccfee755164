/*
 * Records app-usage counters and open times on one shared instance, stored as JSON under
 * "g_event_config" and "g_event_config_key". The constructor reads nine fields from the text that
 * r_2.b returns, and saveConfig writes those nine back through r_2.j under the same names. A value
 * therefore survives a restart only after saveConfig has run. The three time fields use -1 both as
 * initializer and as load fallback, so -1 is what callers see until a time has been stored.
 */
package app.recentfiles;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.r_2;

import org.json.JSONObject;

import event.EventBus;
import app.crypto.StringDecoder;

public final class EventConfig extends r_2 {
    public static EventConfig instance;
    public String oneTimeEventValues = "";
    public long oneTimesOpenFiles = 0;
    public int appOpenIntervalTime = 0;
    public long firstOpenTime = -1;
    public long firstOpenTime24 = -1;
    public long lastOpenTime = -1;//最后打开时间
    public int appOpenTime = 0;
    public boolean appFileOpenOne = false;//打开了一个文件
    public int show10PermDialogTimes = 0;//权限弹窗弹出的次数



    /**
     * When there is no stored text or it isn't valid JSON, every field keeps the initializer shown
     * above. Each initializer matches its opt fallback, so a missing key, an empty store and a
     * parse failure all give the same starting state.
     */
    public EventConfig(Context context) {
        String config = r_2.b(context, "g_event_config", "g_event_config_key");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                oneTimeEventValues = jsonObject.optString("oneTimeEventValues", "");
                // The count is a long, and optLong keeps values beyond int range.
                oneTimesOpenFiles = jsonObject.optLong("one_times_open_files", 0);
                appOpenIntervalTime = jsonObject.optInt("app_open_interval_time", 0);
                firstOpenTime = jsonObject.optLong("first_open_time", -1);
                firstOpenTime24 = jsonObject.optLong("first_open_time_24", -1);
                lastOpenTime = jsonObject.optLong("last_open_time", -1);
                appOpenTime = jsonObject.optInt("app_open_time", 0);
                show10PermDialogTimes = jsonObject.optInt("show_10_perm_dia_times", 0);
                appFileOpenOne = jsonObject.optBoolean("app_file_open_one", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The first call builds the instance from the application context. Every later call returns
     * that object unchanged.
     */
    public static EventConfig getInstance(Context context) {
        if (null == instance) {
            instance = new EventConfig(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * The serialization runs as a Runnable through EventBus.execute, so counters changed before it
     * runs are included in the save. Keys come from StringDecoder.decode. An exception is printed,
     * and the save is not retried.
     */
    public final void saveConfig(final Context context) {
        EventBus.getInstance().execute((Runnable) () -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode("", ""), oneTimeEventValues);
                jsonObject.put(StringDecoder.decode("", ""), oneTimesOpenFiles);
                jsonObject.put(StringDecoder.decode("", ""), appOpenIntervalTime);
                jsonObject.put(StringDecoder.decode("", ""), firstOpenTime);
                jsonObject.put(StringDecoder.decode("", ""), firstOpenTime24);
                jsonObject.put(StringDecoder.decode("", ""), lastOpenTime);
                jsonObject.put(StringDecoder.decode("", ""), appOpenTime);
                jsonObject.put(StringDecoder.decode("", ""), show10PermDialogTimes);
                jsonObject.put(StringDecoder.decode("", ""), appFileOpenOne);
                r_2.j(context, jsonObject.toString(), "g_event_config", "g_event_config_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
