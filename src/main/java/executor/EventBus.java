package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background executor the config stores save through. */
public final class EventBus {
    private static EventBus instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
