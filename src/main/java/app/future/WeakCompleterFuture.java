/*
 * ListenableFuture that passes waiting, listeners and state queries through to an inner resolvable
 * future, while holding its completer only through a WeakReference. The completer can therefore be
 * garbage collected on its own; pendingToString reports that case and otherwise shows the
 * completer's field a as a tag. A successful cancel clears two fields of a completer that is still
 * reachable and passes null to set on its third field.
 */
package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.concurrent.futures.a_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCompleterFuture<Z> implements ListenableFuture<Z> {

    public final WeakReference<a_2<Z>> completerRef;
    public final AbstractResolvableFuture<Z> future = new AbstractResolvableFuture<Z>(){
        @Override
        protected String pendingToString() {
            // The reference may already have been cleared, so null is checked before the tag is
            // read.
            a_2<Z> obj = completerRef.get();
            if(obj == null){
                return "Completer object has been garbage collected, future will fail soon";
            }
            return "tag=[" + obj.a + "]";
        }
    };

    public WeakCompleterFuture(a_2<Z> completer){
        completerRef = new WeakReference<>(completer);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        future.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Dereferenced before cancelling, so a completer that is still reachable is held strongly
        // for the cleanup below.
        a_2<Z> obj = completerRef.get();
        boolean cancelled = future.cancel(mayInterruptIfRunning);
        // Cleanup runs only when this call actually cancelled the future; cancelling a future that
        // has already completed returns false and leaves the completer untouched.
        if (cancelled && obj != null) {
            obj.a = null;
            obj.b = null;
            obj.c.set(null);
        }
        return cancelled;
    }

    @Override
    public Z get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public Z get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public String toString() {
        return future.toString();
    }
}
