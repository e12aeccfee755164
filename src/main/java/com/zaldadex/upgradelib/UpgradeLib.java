package com.zaldadex.upgradelib;

import android.content.Context;

/** The upgrade library's holder, as the application fills it at start (only those members). */
public class UpgradeLib {
    private static UpgradeLib instance;

    public Context context;
    public UpgradeConfig config;
    public boolean debug;
    public boolean initialized;

    public static synchronized UpgradeLib getInstance() {
        if (instance == null) {
            instance = new UpgradeLib();
        }
        return instance;
    }
}
