/*
 * Runnable that, when run, builds a path under the activity's private files directory and passes
 * it to FileUtil for deletion. Any failure is printed and not rethrown.
 */
package app.share;

import static app.crypto.StringDecoder.str;

import android.app.Activity;

import com.lorretec.base.utils.FileUtil;

import java.io.File;

public final class CacheCleaner implements Runnable {


    public final Activity activity;

    public CacheCleaner(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            File file = new File(activity.getFilesDir() + str("", ""));
            // delete takes a Kotlin Continuation as its last argument, so a NoOpContinuation is
            // passed and the outcome is discarded.
            FileUtil.INSTANCE.delete(file, (kotlin.coroutines.Continuation) new NoOpContinuation());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
