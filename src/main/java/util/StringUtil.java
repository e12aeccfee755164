package util;

import app.crypto.StringDecoder;

/** Hidden-string accessor under one of its other names: hands back its first argument (no decoding). */
public final class StringUtil {
    private StringUtil() {}

    public static String decode(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
