package adbridge

import android.app.Activity

/** Top activity for the ad bridge: the one the Flutter lifecycle observer last recorded. */
object ActivityHolder {
    val topActivity: Activity?
        get() = lifecycle.ActivityHolder.currentActivity
}
