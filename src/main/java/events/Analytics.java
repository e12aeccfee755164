/*
 * Keeps one process-wide list of listeners and delivers posted string events to them on the main
 * thread; logEvent only writes to logcat. Registration ignores null and duplicate listeners, and
 * the copy-on-write list lets listeners register or unregister during a delivery without breaking
 * the loop in progress.
 */
package events;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/** The app's event bus: screens register as EventListener; post delivers an event to each on the main thread. */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(String... args) {
        // The loop runs later on the main looper, so it reaches the listeners registered at that
        // moment, not those present when post was called.
        main.post(() -> {
            for (EventListener listener : listeners) {
                listener.onEvent(args);
            }
        });
    }

    public void logEvent(String name) {
        Log.d(TAG, String.valueOf(name));
    }

    public void logEvent(String name, String value) {
        Log.d(TAG, name + " " + value);
    }
}
