package config;

/** Holds whether the application has set up its configuration. */
public final class ConfigStore {
    private static ConfigStore instance;
    public boolean initialized;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }
}
