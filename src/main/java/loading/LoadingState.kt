package loading

/** A wait for something to be ready: RunnableDispatcher kind 3 tells the callback once, if still pending. */
class LoadingState(@JvmField val callback: Callback) {
    @JvmField
    var pending = true

    interface Callback {
        fun onReady()
    }
}
