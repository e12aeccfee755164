package dispatch

/** A dispatcher's listener type, written from its one implementer (app.callbacks.CallbackAdapter, which runs an Action). */
interface Dispatcher {
    interface Listener {
        fun onInvoke(o: Any?)
    }
}
