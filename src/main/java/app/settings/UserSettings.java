package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.pdfreader.util.UserPrefs;

/**
 * The user's stored settings: all fields live together as one JSON string under "user_key" in
 * UserPrefs (OpacitySeekListener writes them back the same way). Read once, on first use; a field
 * not stored keeps its Java default.
 */
public final class UserSettings {
    private static UserSettings instance;

    public boolean keepOn;
    public String allSort;
    public String favoriteSort;
    public int paintThickness;
    public int eraserThickness;
    public int paintColor;

    public static synchronized UserSettings get(Context context) {
        if (instance == null) {
            UserSettings settings = new UserSettings();
            if (UserPrefs.shared == null) {
                UserPrefs.shared = new UserPrefs(context);
            }
            SharedPreferences prefs = UserPrefs.shared.prefs;
            String json = prefs == null ? null : prefs.getString("user_key", null);
            if (json != null) {
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    settings.keepOn = jSONObject.optBoolean("keep_on");
                    settings.allSort = jSONObject.optString("all_sort", null);
                    settings.favoriteSort = jSONObject.optString("favorite_sort", null);
                    settings.paintThickness = jSONObject.optInt("paint_th");
                    settings.eraserThickness = jSONObject.optInt("xp_th");
                    settings.paintColor = jSONObject.optInt("paint_color");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = settings;
        }
        return instance;
    }
}
