/*
 * Kotlin Continuation that ignores every result or exception it is resumed with and returns a null
 * context. It lets Java code call Continuation-taking functions without handling their outcome.
 */
package app.share;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.Unit;

public final class NoOpContinuation implements Continuation<Unit> {

    @Override
    public final CoroutineContext getContext() {
        return null;
    }

    @Override
    public final void resumeWith(Object o) {
    }
}
