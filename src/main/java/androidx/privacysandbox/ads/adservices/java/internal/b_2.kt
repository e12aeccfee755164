/*
 * Wraps a Deferred in a WeakCompleterFuture by linking a completer and the future, then
 * registering a completion handler on the deferred; if registration throws, the exception is set
 * on the completer instead.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import app.future.WeakCompleterFuture
import kotlinx.coroutines.Deferred

object b_2 {
    /**
     * 将 deferred 包装为在其完成时结束的 future
     */
    @JvmStatic
    fun a(deferred: Deferred<Any?>): WeakCompleterFuture<Any?> {
        val completer = androidx.concurrent.futures.a_2<Any?>()
        val future = WeakCompleterFuture(completer)
        completer.b = future
        completer.a = a_2::class.java
        try {
            deferred.invokeOnCompletion(`CoroutineAdapterKt$asListenableFuture$1$1`(completer, deferred))
            completer.a = "Deferred.asListenableFuture"
        } catch (t_: Exception) {
            completer.setException(t_)
        }
        return future
    }
}
