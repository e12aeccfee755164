package serverorder;

import android.content.Context;

/**
 * Decoder-role accessor of the ad server orders (written minimally here; owner: found-a). Like the
 * other decoder-role classes it decodes nothing and hands back the string it is given.
 */
public final class Crypto {
    private Crypto() {}

    public static String getServerOrder(Context context, String key) {
        return key;
    }

    public static String getServerOrderLegacy(Context context, String key) {
        return getServerOrder(context, key);
    }

    public static String getServerOrderSimple(Context context, String key) {
        return getServerOrder(context, key);
    }
}
