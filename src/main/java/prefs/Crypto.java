package prefs;

import app.crypto.StringDecoder;

/** Hidden-string accessor under one of its other names: hands back its first argument (no decoding). */
public final class Crypto {
    private Crypto() {}

    public static String getString(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
