/*
 * All tasks share one single-thread executor, so renders run one at a time in submission order,
 * and each result is posted back to the main looper.
 */
package app.provider;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Drawing work for a page: runs off the UI thread, then finishes on it (executor.execute()). */
public abstract class RenderTask {
    public static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Runner executor = new Runner();

    public abstract Boolean doInBackground();

    public void onPostExecute(Boolean result) {
    }

    public final class Runner {
        /**
         * The varargs are ignored; each call queues another run.
         */
        public void execute(Void... params) {
            BACKGROUND.execute(() -> {
                Boolean result = doInBackground();
                MAIN.post(() -> onPostExecute(result));
            });
        }
    }
}
