package ads;

import android.content.Context;

/** Remote switches of the resume-onboarding reminder; with no remote config they hold the callers' defaults. */
public final class AdSwitch {
    public static boolean isRecallSwitchOn(Context context) {
        return true;
    }

    public static long getRecallDelayMillis(Context context) {
        return 3000L;
    }
}
