/*
 * Gives the program two ways to run tasks. execute2 hands each command to a SerialExecutorImpl
 * built around the supplied ExecutorService, so commands run one after another in submission
 * order. mainExecutor posts each runnable to a Handler bound to the main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.work.impl.utils.SerialExecutorImpl;

public final class MainThreadTaskExecutor implements TaskExecutor {
    public final SerialExecutorImpl serialExecutor;

    // Posts runnables to the main thread
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new Executor() {
        public void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    public MainThreadTaskExecutor(ExecutorService executor) {
        serialExecutor = new SerialExecutorImpl(executor);
    }

    @Override
    public final void execute2(Runnable command) {
        serialExecutor.execute(command);
    }
}
