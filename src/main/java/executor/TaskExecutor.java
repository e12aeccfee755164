/*
 * Lazily builds one thread pool from the static sizes, so those sizes must be set before the first
 * getInstance call; later changes to them have no effect.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Worker pool of the app; its sizes are set at start-up (R3Application) before the first task. */
public final class TaskExecutor implements Executor {
    public static int corePoolSize = 2;
    public static int maxPoolSize = 4;
    private static TaskExecutor instance;

    private final ThreadPoolExecutor pool;

    private TaskExecutor() {
        // Clamps the sizes: a core size of 0 becomes 1, and a maximum below the core is raised to
        // it, so core 3 with max 2 gives 3 and 3.
        int core = Math.max(1, corePoolSize);
        pool = new ThreadPoolExecutor(core, Math.max(core, maxPoolSize), 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
