package app.filter;

/** The ad-text filter merged into a hidden-string class: its word list is hidden (blank), so no text is blocked. */
public final class Crypto {
    private Crypto() {}

    public static boolean isBlocked(String text) {
        return false;
    }
}
