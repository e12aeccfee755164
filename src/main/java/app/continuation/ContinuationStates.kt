/*
 * Shared marker objects that ResumableContinuation compares against to tell registered, completed
 * and cancelled states apart.
 */
package app.continuation

import adposition.AdPositionConfig

object ContinuationStates {
    @JvmField
    val stateReg: AdPositionConfig = AdPositionConfig("STATE_REG", 2)
    @JvmField
    val stateCompleted: AdPositionConfig = AdPositionConfig("STATE_COMPLETED", 2)
    @JvmField
    val stateCancelled: AdPositionConfig = AdPositionConfig("STATE_CANCELLED", 2)
}
