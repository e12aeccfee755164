package relay

import notify.AllCallback

/** Relays a saved-state bundle to its delegate (written from app.callbacks.CallbackAdapter, the one reader). */
class BundleRelay(@JvmField val delegate: AllCallback)
