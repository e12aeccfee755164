/*
 * Holds the app's thread pools and a main-thread executor as one shared object. getInstance lazily
 * builds the singleton under a lock. It sizes the worker and background pools from the two numbers
 * MemoryProfile returns, and keeps the serial pool at one thread. Every pool uses an unbounded
 * LinkedBlockingQueue, so a ThreadPoolExecutor only grows past its core size when the queue is
 * full, which an unbounded queue never is. The no-argument constructor builds fixed default sizes
 * for use before a context is available.
 */
package app.pdfreader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorManager {
    public final ExecutorService serialExecutor;
    public final ExecutorService workerExecutor;
    public final ExecutorService backgroundExecutor;
    public final MainThreadExecutor mainExecutor;
    /** The worker pool, under the name some screens use. */
    public final ExecutorService executor;

    public static ExecutorManager instance;
    public static final Object lock = new Object();

    public ExecutorManager(ThreadPoolExecutor serialExecutor, ThreadPoolExecutor workerExecutor, MainThreadExecutor mainExecutor, ThreadPoolExecutor backgroundExecutor) {
        this.serialExecutor = serialExecutor;
        this.workerExecutor = workerExecutor;
        this.mainExecutor = mainExecutor;
        this.backgroundExecutor = backgroundExecutor;
        // executor and workerExecutor point at the same pool, so shutting one down stops the other
        // too.
        this.executor = workerExecutor;
    }

    /** Pools of default sizes, for the start before a context is at hand. */
    public ExecutorManager() {
        this(newPool(1, 1), newPool(2, 4), new MainThreadExecutor(), newPool(2, 4));
    }

    private static ThreadPoolExecutor newPool(int core, int max) {
        return new ThreadPoolExecutor(core, max, 5L, TimeUnit.MINUTES, new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static ExecutorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // Checked again inside the lock so that two threads that both saw null build only
                // one set of pools.
                if (instance != null) return instance;
                ThreadPoolExecutor serialExecutor = new ThreadPoolExecutor(
                        1, 1, 5L, TimeUnit.MINUTES,
                        new LinkedBlockingQueue<>(),
                        new ThreadPoolExecutor.CallerRunsPolicy()
                );

                // pool[0] becomes the core size and pool[1] the maximum size of both the worker
                // and the background pool.
                int[] pool = MemoryProfile.getInstance().getPoolSizes(context);

                ThreadPoolExecutor workerExecutor = new ThreadPoolExecutor(
                        pool[0], pool[1], 5L, TimeUnit.MINUTES,
                        new LinkedBlockingQueue<>(),
                        new ThreadPoolExecutor.CallerRunsPolicy()
                );

                ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
                        pool[0], pool[1], 5L, TimeUnit.MINUTES,
                        new LinkedBlockingQueue<>(),
                        new ThreadPoolExecutor.CallerRunsPolicy()
                );

                instance = new ExecutorManager(
                        serialExecutor,
                        workerExecutor,
                        new MainThreadExecutor(),
                        backgroundExecutor
                );
            }
        }
        return instance;
    }

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable command) {
            // The command is queued on the main looper and runs later, even when execute is called
            // from the main thread.
            handler.post(command);
        }
    }
}
