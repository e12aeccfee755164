package app.concurrent;

/** Runs a task on the executor's serial background queue (MainThreadTaskExecutor, a copy of WorkManager's task executor). */
public interface TaskExecutor {
    void execute2(Runnable command);
}
