package app.config;

import android.content.Context;

/** The rate-config reads merged into a hidden-string class: no remote config has been fetched, no local one kept. */
public final class Crypto {
    private Crypto() {}

    public static boolean hasRemoteConfig(Context context) {
        return false;
    }

    public static String getLocalConfig(Context context) {
        return "";
    }
}
