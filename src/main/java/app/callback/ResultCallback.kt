/*
 * Single-method callback that delivers a yes-or-no outcome to its implementer.
 */
package app.callback

interface ResultCallback {
    fun onResult(result: Boolean)
}
