package com.lorretec.wpslib.viewer

class ToolbarLayoutTask(private val activity: BaseBrowserActivity) : Runnable {
    override fun run() {
        val host = activity
        val topView = host.toolbar
        host.toolbarHeight = topView?.measuredHeight ?: 0
    }
}
