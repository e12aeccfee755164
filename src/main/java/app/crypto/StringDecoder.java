package app.crypto;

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
}
