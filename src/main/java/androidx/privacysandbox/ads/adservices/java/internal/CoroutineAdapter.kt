/*
 * Relays a finished Deferred into a future completer. A normal finish sets the completed value, a
 * cancellation cancels the future, and any other throwable fails it.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * The completion handler b_2 hands the deferred: passes its outcome to the completer
 */
class `CoroutineAdapterKt$asListenableFuture$1$1`(
    private val completer: androidx.concurrent.futures.a_2<Any?>,
    private val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(t_: Throwable?) {
        when (t_) {
            // A null cause means the deferred completed normally, so getCompleted cannot throw
            // here.
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(t_)
        }
    }
}
