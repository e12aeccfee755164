package r6

import android.os.Handler
import android.os.Looper

/** Tap tracking of a viewer layout: a second tap within the wait is a double tap, else a single tap. */
class LoadingState(@JvmField val listener: SwipeListener) {
    interface SwipeListener {
        fun onSingleTap()
        fun onDoubleTap()
    }

    @JvmField
    var isTracking = false
    @JvmField
    var downX = 0f
    @JvmField
    var downY = 0f
    @JvmField
    var lastX = 0f
    @JvmField
    var lastY = 0f
    @JvmField
    var waitingSecondTap = false
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val pressRunnable = Runnable { isTracking = false }
    @JvmField
    val tapRunnable = Runnable {
        waitingSecondTap = false
        listener.onSingleTap()
    }
}
