package utils;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread (PdfLoadTask posts its results here). */
public final class UiThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }
}
