package app.share;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import xg.d_2;

public final class NoOpContinuation implements Continuation<d_2> {

    @Override
    public final CoroutineContext getContext() {
        return null;
    }

    @Override
    public final void resumeWith(Object o) {
    }
}
