/*
 * Singleton front for the shared TaskExecutor pool; dispatch only forwards the task, which then
 * queues under that pool's sizes.
 */
package h3;

import executor.TaskExecutor;

/** Hands tasks to the app's worker pool. */
public final class TaskDispatcher {
    private static final TaskDispatcher instance = new TaskDispatcher();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
