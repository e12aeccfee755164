/*
 * Provides a lazily created shared instance and a static helper that sizes two pools from the
 * device's available memory.
 */
package app.pdfreader.util;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryProfile {
    public static MemoryProfile instance;

    public static MemoryProfile getInstance() {
        if (instance == null) {
            instance = new MemoryProfile();
        }
        return instance;
    }

    /**
     * Keeps 200 MB in reserve, then picks by band: under 1000 gives {1,1}, under 2000 {2,2}, under
     * 4000 {3,4}, otherwise {4,6}; e.g. 2500 MB available leaves 2300, giving {3,4}.
     */
    public static int[] getPoolSizes(Context context) {
        int[] sizes = {1, 1};
        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        int mbFreeMemory = (int) ((mi.availMem / 1024) / 1024);
        mbFreeMemory -= 200;
        if (mbFreeMemory < 1000) {
            return sizes;
        } else if (mbFreeMemory < 2000) {
            sizes[0] = 2;
            sizes[1] = 2;
            return sizes;
        } else if (mbFreeMemory < 4000) {
            sizes[0] = 3;
            sizes[1] = 4;
            return sizes;
        } else {
            sizes[0] = 4;
            sizes[1] = 6;
            return sizes;
        }
    }
}
