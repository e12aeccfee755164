package lifecycle

import android.app.Activity

/** The activity last created or resumed, as the bridge's lifecycle observer records it. */
object ActivityHolder {
    @JvmField
    var currentActivity: Activity? = null
}
