package crypto;

/** Hidden-string accessor under one of its other names: hands back its first argument (no decoding). */
public final class DebugLog {
    private DebugLog() {}

    public static String decode(String text, String key) {
        return text;
    }
}
