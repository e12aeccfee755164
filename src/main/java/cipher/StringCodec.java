package cipher;

import app.crypto.StringDecoder;

/** Hidden-string accessor under one of its other names: hands back its first argument (no decoding). */
public final class StringCodec {
    private StringCodec() {}

    public static String decode(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
