package startup;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The splash screen attaches itself at start; the start-up work it hands over keeps only a weak reference. */
public final class StartupInitializer {
    public static WeakReference<Activity> splash = new WeakReference<>(null);

    public static void attach(Activity activity) {
        splash = new WeakReference<>(activity);
    }
}
