package config;

/** Loads the configuration at start; there is no stored configuration beyond the defaults here. */
public final class ConfigLoader {
    public static boolean loaded;

    public static void load() {
        loaded = ConfigStore.getInstance().initialized;
    }
}
