package orientation

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/** Keeps a viewer's orientation listener; the viewer is held weakly. */
class OrientationHolder(activity: Activity) {
    private val owner = WeakReference(activity)
    var listener: OrientationListener? = null

    fun obtainContext(): Context? = owner.get()
}
