package app.shim;

import android.app.ActivityManager;

import java.util.List;

// getHistoricalProcessExitReasons: the API takes (packageName, pid, limit); 0 = any pid, 10 = max results.
public final class ProcessExitReasons {

    public static List getProcessExitReasons(ActivityManager am, String packageName) {
        return am.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

}
