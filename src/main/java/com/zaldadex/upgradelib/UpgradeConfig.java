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
}
