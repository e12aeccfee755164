package dbstore

/** Base of the screen-lifecycle holders: each lifecycle step does nothing unless a holder overrides it. */
open class DbStore {
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
}
