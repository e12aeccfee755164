/*
 * Callback contract an implementer uses to react to an action's outcome.
 */
package app.callback

interface ActionCallback {

    fun onAccept();
    fun onReject()
    fun onCancel()
    fun onRetry()
    fun onDone()
}
