package crypto;

import app.crypto.StringDecoder;

/** Hidden-string accessor under one of its other names: hands back its first argument (no decoding). */
public final class DebugLog {
    private DebugLog() {}

    public static String decode(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
