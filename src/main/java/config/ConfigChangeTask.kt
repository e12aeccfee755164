package config

import com.lorretec.wpslib.viewer.scroll.WPSScrollHandle

/** Run after a scroll handle's configuration changed (kind 2): the handle goes back to its last scroll position. */
class ConfigChangeTask(private val handle: WPSScrollHandle, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) handle.setScroll(handle.lastScroll)
    }
}
