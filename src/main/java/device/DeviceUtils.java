package device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Device facts and the analytics event sink the helpers call. */
public final class DeviceUtils {
    /** Pinyin lookup tables (second block, 7000 characters); the shrunk build kept no data: all read code 0. */
    public static final byte[] pinyinFlags = new byte[875];
    public static final byte[] pinyinCodes = new byte[7000];

    private DeviceUtils() {
    }

    /** Logs an analytics event (no analytics service here: the device log). */
    public static void logEvent(Context context, String name, Bundle params, boolean custom) {
        Log.d("Analytics", name + (params == null ? "" : " " + params));
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** Narrower than 360 dp. */
    public static boolean isSmallScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }
}
