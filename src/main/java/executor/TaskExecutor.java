package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared background pool; its sizes are set by the application before first use. */
public final class TaskExecutor implements Executor {
    public static int corePoolSize = 1;
    public static int maxPoolSize = 1;
    private static TaskExecutor instance;

    private final ThreadPoolExecutor pool;

    private TaskExecutor() {
        pool = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maxPoolSize), 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
