// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer under its shrunk name (the served class keeps
// its fields and constructor package-private): a = tag, b = the future it completes, c = its cancellation future;
// only the members b_2 and its completion handler call.
package androidx.concurrent.futures;

import app.future.NonSettableFuture;
import app.future.WeakCompleterFuture;

public final class a_2<T> {
    public Object a;
    public WeakCompleterFuture<T> b;
    public NonSettableFuture<Void> c = new NonSettableFuture<>();

    public boolean set(T value) {
        return b != null && b.future.set(value);
    }

    public boolean setException(Throwable t) {
        return b != null && b.future.setException(t);
    }

    public boolean setCancelled() {
        return b != null && b.future.cancel(true);
    }
}
