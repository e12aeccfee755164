/*
 * Runs one of two activity actions chosen by mode: 0 finishes the browser activity unless it is
 * already finishing or destroyed, and any other mode copies the page-number view's measured height
 * into toolbarBottomHeight.
 */
package com.lorretec.wpslib.viewer

class ActivityActionRunnable(
    private val activity: BaseBrowserActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        val host = activity
        when (mode) {
            0 -> {
                val wpsActivity = host as BaseWPSBrowserActivity
                if (!wpsActivity.isFinishing && !wpsActivity.isDestroyed) {
                    wpsActivity.finishSafely()
                }
            }
            else -> {
                // Reading the static field makes sure the activity class is initialised
                val requestCode = BaseBrowserActivity.REQUEST_CODE
                host.toolbarBottomHeight = host.pageNumberView.measuredHeight
            }
        }
    }
}
