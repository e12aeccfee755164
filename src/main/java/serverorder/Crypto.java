package serverorder;

import android.content.Context;

/** The ad-order reads merged into a hidden-string class: there is no server config here, so each order is "". */
public final class Crypto {
    private Crypto() {}

    public static String getServerOrder(Context context, String key) {
        return "";
    }

    public static String getServerOrderLegacy(Context context, String key) {
        return "";
    }

    public static String getServerOrderSimple(Context context, String key) {
        return "";
    }
}
