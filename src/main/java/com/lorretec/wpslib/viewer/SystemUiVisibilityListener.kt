package com.lorretec.wpslib.viewer

import android.view.View

class SystemUiVisibilityListener(private val activity: BaseBrowserActivity) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        val host = activity
        if (host.toolbarEnabled) {
            host.setFullScreenMode(true)
        }
    }
}
