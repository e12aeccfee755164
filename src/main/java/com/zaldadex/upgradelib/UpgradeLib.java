package com.zaldadex.upgradelib;

import android.content.Context;

import app.observer.UpgradeObserver;

/** The upgrade library's holder, as the application fills it at start (only those members). */
public class UpgradeLib {
    private static UpgradeLib instance;

    public Context context;
    public UpgradeConfig config;
    public boolean debug;
    public boolean initialized;
    public final Content content = new Content();
    private static UpgradeObserver observer;

    /** The application's watcher of update dialogs; none unless it gives one. */
    public static UpgradeObserver getObserver() {
        return observer;
    }

    /** The application fills this holder at start; there is nothing more to set up. */
    public void init() {
    }

    public void initialize() {
        init();
    }

    public UpgradeConfig getUpgradeConfig() {
        return config;
    }

    public final class Content {
        public final Info info = new Info();
    }

    public final class Info {
        /** The name the update texts call the app by. */
        public String getText(Context context) {
            return config != null ? config.appName : "";
        }
    }

    public static synchronized UpgradeLib getInstance() {
        if (instance == null) {
            instance = new UpgradeLib();
        }
        return instance;
    }
}
