package app.crypto;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.u_2;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import adposition.AdPositionConfig;
import adspec.AdSpec;
import appid.AdSizeSpec;

/**
 * The program's hidden-string accessor. Its strings were blanked in this tree; every accessor hands
 * back its first argument unchanged (no decoding, no table).
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(String text, String key) {
        return text;
    }

    public static String l(String text, String key) {
        return text;
    }

    public static String str(String text, String key) {
        return text;
    }

    /** Pinyin syllables by code (a hidden table: none here, every character reads code 0). */
    public static final String[] pinyinNames = {""};

    /** Bit of each index within a byte of the pinyin flag tables. */
    public static final byte[] bitMasks = {1, 2, 4, 8, 16, 32, 64, (byte) 0x80};

    // Ad-list statics the shrinker merged into this class; their behaviour follows their callers.
    // Each order static adds the entries of a server order (a JSON array of ids) that carry its
    // source's prefix (hidden: blank) as ad specs, as the app's parseOrderConfig does.

    public static void addPrimaryOrderAds(AdPositionConfig position, Object state, String serverOrder,
                                          String settingsKey, List<AdSpec> list) {
        addOrderAds(decode("", ""), position, state, serverOrder, list);
    }

    public static void addContextAds(Context context, Object state, String serverOrder, String settingsKey,
                                     List<AdSpec> list) {
        addOrderAds(decode("", ""), null, state, serverOrder, list);
    }

    public static void addAdRequests(AdPositionConfig position, Object state, String serverOrder, String configKey,
                                     List<AdSpec> list) {
        addOrderAds(decode("", ""), position, state, serverOrder, list);
    }

    public static void addConfiguredAds(Context context, Object state, String orderConfig, String settingsKey,
                                        List<AdSpec> list) {
        addOrderAds(decode("", ""), null, state, orderConfig, list);
    }

    /** Adds the slot's own mediation unit (app key + unit id) when it has one. */
    public static void addSpecialAds(List<AdSpec> list, AdSizeSpec unit, Object state, String typeKey) {
        addUnitAd(list, unit, typeKey);
    }

    public static void addLiteralAds(List<AdSpec> list, AdSizeSpec unit, Object state, String typeKey) {
        addUnitAd(list, unit, typeKey);
    }

    private static void addUnitAd(List<AdSpec> list, AdSizeSpec unit, String typeKey) {
        if (unit == null || TextUtils.isEmpty(unit.unitId)) {
            return;
        }
        u_2 request = new u_2(unit.unitId, 7);
        ((Bundle) request.b).putString("app_id", unit.appId);
        list.add(new AdSpec(decode("", ""), typeKey, request));
    }

    private static void addOrderAds(String prefix, AdPositionConfig position, Object state, String serverOrder,
                                    List<AdSpec> list) {
        if (TextUtils.isEmpty(serverOrder)) {
            return;
        }
        try {
            JSONArray ids = new JSONArray(serverOrder);
            for (int i = 0; i < ids.length(); i++) {
                String id = ids.getString(i);
                if (!id.startsWith(prefix)) {
                    continue;
                }
                String raw = id.substring(prefix.length());
                if (TextUtils.isEmpty(raw)) {
                    continue;
                }
                u_2 request = new u_2(raw, 7);
                if (position != null) {
                    ((Bundle) request.b).putString("ad_position_key", position.key);
                }
                list.add(new AdSpec(prefix, id, request));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
