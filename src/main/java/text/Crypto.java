package text;

/** Text check merged into a hidden-string class: whether the text is blank. */
public final class Crypto {
    private Crypto() {}

    public static boolean isBlankText(String text) {
        return text == null || text.trim().isEmpty();
    }
}
