package guard;

import android.app.Activity;

/** Guard run first by the share screen: an activity that is already finishing has nothing more to do. */
public final class ActivityGuard {
    public static boolean check(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
