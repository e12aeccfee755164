package crypto;

import android.content.Context;

import app.crypto.StringDecoder;

/**
 * Hidden-string accessor under one of its other names: the two-text calls hand back their first argument
 * (no decoding). The config reads merged into it find no server config here and answer "".
 */
public final class Crypto {
    private Crypto() {}

    public static String decrypt(String text, String key) {
        return StringDecoder.decode(text, key);
    }

    public static String readString(String text, String key) {
        return StringDecoder.decode(text, key);
    }

    /** The ad order config kept under key; there is no server config, so none. */
    public static String decode(Context context, String key) {
        return "";
    }

    /** The server's ad order for key: serverorder.Crypto's. */
    public static String getServerOrder(Context context, String key) {
        return serverorder.Crypto.getServerOrder(context, key);
    }
}
