/*
 * Contract for an object that may accept a resumption and reports whether it did.
 */
package app.continuation

import kotlin.coroutines.CoroutineContext

interface Resumable<R> {
    val context: CoroutineContext?
    fun tryResume(exception: Any? , resume: Any? ): Boolean

}
