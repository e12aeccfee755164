package config;

/**
 * Remote-config values the analytics/ad code asks for by key (minimal, owner of config stores: found-a).
 * No remote config is fetched here, so each key answers its default.
 */
public final class BaseConfig {
    private BaseConfig() {
    }

    public static String getAnalyticsKeyData(String key, String defaultValue) {
        return defaultValue;
    }
}
