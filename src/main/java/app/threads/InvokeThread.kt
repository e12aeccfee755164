/*
 * Runs the given action once on a new thread after start().
 */
package app.threads

import app.functions.Action

class InvokeThread (val action: Action<Unit>): Thread() {
    override fun run() {
        action.invoke()
    }
}
