/*
 * Singleton, created through its holder class on first access, that wraps a Handler bound to the
 * main Looper so work can be posted to the UI thread from any thread.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

    public static final class InstanceHolder {
        public static final MainHandler INSTANCE = new MainHandler();
    }

    public final Handler mainHandler;

    public MainHandler() {
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }
}
