package com.zaldadex.upgradelib;

/** Settings the application hands to the upgrade library (only the members the application sets). */
public class UpgradeConfig {
    public interface Callback {}

    public boolean debug;
    public long interval;
    public String extra;
    public String appName;
    public int notificationIcon;
    public String baseUrl;
    public String filePrefix;
    public Callback callback;
    public final Settings appUtils = new Settings();

    /** The switches for the update check: whether to show its toast, whether to check at all. */
    public static class Settings {
        public kotlin.Pair<Boolean, Boolean> getUpgradeOpenSetting() {
            return new kotlin.Pair<>(true, true);
        }
    }
}
