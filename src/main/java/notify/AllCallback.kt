package notify

import android.os.Bundle

/** The state-saving callback app.callbacks.CallbackAdapter implements and relay.BundleRelay hands on to; written from them. */
interface AllCallback {
    fun onSaveState(bundle: Bundle?)
}
