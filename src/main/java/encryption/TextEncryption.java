package encryption;

import app.crypto.StringDecoder;

/** Hidden-string accessor under one of its other names: hands back its first argument (no decoding). */
public final class TextEncryption {
    private TextEncryption() {}

    public static String get(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
