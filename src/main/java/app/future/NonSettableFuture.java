/*
 * Resolvable future whose set always completes it with null, whatever value is passed in.
 */
package app.future;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class NonSettableFuture<Z> extends AbstractResolvableFuture<Z> {

    @Override
    public boolean set(Z value) {
        return super.set(null);
    }

    @Override
    public boolean setException(Throwable throwable) {
        throw null;
    }
}
