package timer

import android.os.Handler
import android.os.Looper

/** Runs [onFinish] once, [millis] after start(), on the main looper, unless cancelled first. */
class CountdownTimer(private val millis: Long, private val onFinish: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        handler.postDelayed(onFinish, millis)
    }

    fun cancel() {
        handler.removeCallbacks(onFinish)
    }
}
