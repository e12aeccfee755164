package tracker

import analytics.Analytics

/** Event helper under another name (its event name is a blank hidden string): logged locally. */
object EventTracker {
    fun onFileOpened() = Analytics.getInstance().logEvent("")
}
