package cipher;

/** Decoder role for hidden values: decodes nothing and returns its first argument. */
public final class Crypto {
    public static String decrypt(String value, String key) {
        return value;
    }
}
