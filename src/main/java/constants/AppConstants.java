package constants;

/** App constants (hidden strings: blank). */
public final class AppConstants {
    public static final String configName = "";

    private AppConstants() {
    }
}
