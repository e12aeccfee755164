package queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background queue: tasks run in turn off the main thread (the viewer reopens its document through it). */
public final class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }

    /** A queued task; UiTaskRunner kind 14 runs one on the main thread. */
    public static final class Entry {
        public final Runnable task;

        public Entry(Runnable task) {
            this.task = task;
        }

        public void execute() {
            task.run();
        }
    }
}
