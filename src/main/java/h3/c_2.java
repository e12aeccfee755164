package h3;

import executor.TaskExecutor;

/** The app's background runner as the print adapter calls it: c_2.a().a(task) runs task on the worker pool. */
public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
