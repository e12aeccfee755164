package orientation

import android.content.Context
import android.view.OrientationEventListener

/** The device-orientation listener a viewer enables while shown. */
class OrientationListener(val holder: OrientationHolder, context: Context) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {}
}
