package app.future;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class NonSettableFuture<Z> extends AbstractResolvableFuture<Z> {

    @Override
    public boolean h(Z value) {
        return super.h(null);
    }

    @Override
    public boolean i(Throwable throwable) {
        throw null;
    }
}
