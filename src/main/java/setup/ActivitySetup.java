package setup;

import android.app.Activity;
import android.view.Window;

/** Splash window set-up before its content: drawn behind the system bars, no title. */
public final class ActivitySetup {
    public static void setup(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
