package app.config;

/**
 * The app's remote-config values by key (PromptHelper reads "common_config"). No remote config is fetched
 * here, so every key answers its default.
 */
public final class ConfigStore {
    private static ConfigStore instance;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
