/*
 * Stores the top view's measured height in toolbarTopHeight, or 0 when there is no top view.
 */
package com.lorretec.wpslib.viewer

class ToolbarLayoutTask(private val activity: BaseBrowserActivity) : Runnable {
    override fun run() {
        val host = activity
        val topView = host.topView
        host.toolbarTopHeight = topView?.measuredHeight ?: 0
    }
}
