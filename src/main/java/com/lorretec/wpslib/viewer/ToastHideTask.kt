package com.lorretec.wpslib.viewer

import android.view.View

class ToastHideTask(
    private val activity: BaseBrowserActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        val host = activity
        when (mode) {
            0 -> {
                host.lastZoomPercent = -1
                val toast = host.toastLayout
                if (toast != null) {
                    toast.setVisibility(8)
                }
            }
            else -> {
                val side: View? = host.adLayout
                host.adHeight = side?.measuredHeight ?: 0
            }
        }
    }
}
