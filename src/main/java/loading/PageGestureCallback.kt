package loading

/** The loader's name for the strip callback. */
typealias PageGestureCallback = callback.PageGestureCallback
