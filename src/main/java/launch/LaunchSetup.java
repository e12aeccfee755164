package launch;

import android.app.Activity;

/** Start-of-launch bookkeeping of the welcome screen: remembers when this launch began. */
public final class LaunchSetup {
    public static long launchTime;

    public static void prepare(Activity activity) {
        launchTime = System.currentTimeMillis();
    }
}
