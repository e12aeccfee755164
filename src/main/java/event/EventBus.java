package event;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background task bus: post/execute run a task on a worker thread. primary() is the shared pool,
 * secondary() a single thread that runs its tasks one after another.
 */
public final class EventBus implements Executor {
    private static final EventBus PRIMARY = new EventBus(Executors.newFixedThreadPool(
            Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()))));
    private static final EventBus SECONDARY = new EventBus(Executors.newSingleThreadExecutor());

    private final ExecutorService pool;

    private EventBus(ExecutorService pool) {
        this.pool = pool;
    }

    public static EventBus getInstance() {
        return PRIMARY;
    }

    public static EventBus primary() {
        return PRIMARY;
    }

    public static EventBus secondary() {
        return SECONDARY;
    }

    public void post(Runnable task) {
        execute(task);
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
