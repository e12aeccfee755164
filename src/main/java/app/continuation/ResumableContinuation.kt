/*
 * Keeps one atomically updated state slot that moves between the markers in ContinuationStates, a
 * list of waiter values, and cancelled or completed outcomes. invoke, the completion handler,
 * pushes the slot to cancelled unless it already reads completed. tryAddWaiter appends a value by
 * building a new list and swapping it in with compare-and-set. tryResume wraps tryAddWaiter and
 * reports success only when the value was added. Every change goes through stateUpdater, so the
 * field must stay volatile and keep its name.
 */
package app.continuation

import app.util2.AppUtils
// CancelHandler, Waiter and Segment are internal to kotlinx.coroutines; the handler joins as its public
// CompletionHandler, the Waiter role (invokeOnCancellation over an internal Segment) waits commented.
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CancellableContinuation
// import kotlinx.coroutines.Waiter
// import kotlinx.coroutines.internal.Segment
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

class ResumableContinuation<R> : CompletionHandler, Resumable<R> /* , Waiter */ {

    /**
     * Holds a marker, a waiter list, a CancellableContinuation or a Cancelled instance; it starts
     * as null, and tryAddWaiter only handles the listed states, so a handled value must be stored
     * before a waiter is added.
     */
    @Volatile
    private var state: Any? = null

    // override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
    //     // do nothing
    // }

    override val context: CoroutineContext?
        get() = null

    // Moves the state to cancelled unless it is already completed
    override fun invoke(cause: Throwable?) {
        // The outer loop re-reads the slot whenever another thread changed it between the read and
        // the swap.
        while (true) {
            val current = stateUpdater.get(this)
            // A completed slot is final here; cancellation leaves it in place.
            if (current === ContinuationStates.stateCompleted) {
                return
            }
            val cancelled = ContinuationStates.stateCancelled
            // Retries the swap only while the slot still holds the value read; once it differs,
            // breaks out so the completed check runs again on the new value.
            while (true) {
                if (stateUpdater.compareAndSet(this, current, cancelled)) {
                    return
                }
                if (stateUpdater.get(this) !== current) {
                    break
                }
            }
        }
    }

    /**
     * True only for result 1, meaning the exception value was appended; results 2 and 3 mean the
     * slot was cancelled or already finished.
     */
    override fun tryResume(exception: Any?, resume: Any?): Boolean = tryAddWaiter(exception) == 1

    /**
     * Returns 1 when value was added to the waiter list, 2 when the slot is cancelled, and 3 when
     * it is completed or holds a Cancelled instance; it loops until one of these is reached.
     */
    fun tryAddWaiter(value: Any?): Int {
        while (true) {
            val prevState = stateUpdater.get(this)
            when (prevState) {
                // spins until the state is replaced
                is CancellableContinuation<*> -> continue
                ContinuationStates.stateCompleted, is ResumableContinuation<*>.Cancelled -> return 3
                ContinuationStates.stateCancelled -> return 2
                ContinuationStates.stateReg -> {
                    // First waiter: the registered marker is replaced by a one-element list
                    // holding value.
                    val list = AppUtils.singletonListOf(value)
                    var updated = false
                    // Retries while the slot still equals prevState; if another thread replaced
                    // it, updated stays false and the outer loop classifies the new state.
                    do {
                        if (stateUpdater.compareAndSet(this, prevState, list)) {
                            updated = true
                            break
                        }
                    } while (stateUpdater.get(this) === prevState)
                    if (updated) {
                        return 1
                    }
                }
                is List<*> -> {
                    // Copy-on-write append: with [a] in the slot, adding b builds a new two-slot
                    // list [a, b] and swaps it in, so readers of the old list never see it change.
                    val list = ArrayList<Any?>(prevState.size + 1)
                    list.addAll(prevState)
                    list.add(value)
                    var updated = false
                    do {
                        if (stateUpdater.compareAndSet(this, prevState, list)) {
                            updated = true
                            break
                        }
                    } while (stateUpdater.get(this) === prevState)
                    if (updated) {
                        return 1
                    }
                }
                else -> throw IllegalStateException("Unexpected state: $prevState")
            }
        }
    }

    /**
     * Marker type; tryAddWaiter treats any instance in the slot like completed.
     */
    inner class Cancelled

    companion object {
        /**
         * Reflective updater over the private state field; renaming that field or dropping its
         * volatile modifier makes creation fail at runtime.
         */
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ResumableContinuation::class.java, Any::class.java, "state")
    }
}
