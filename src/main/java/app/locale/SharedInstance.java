/*
 * Lazily creates a single shared instance; the synchronized getInstance ensures concurrent first
 * calls build only one.
 */
package app.locale;

import android.annotation.SuppressLint;

@SuppressLint({"NewApi"})
public final class SharedInstance {
    public static SharedInstance instance;

    public static synchronized SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
}
