/*
 * Animates a fling one frame at a time. Each run reads the Scroller's current offset, passes the
 * step since the previous run to the view's onScrollBy, and reposts itself on the view until the
 * Scroller finishes.
 */
package com.lorretec.thumbnail

import android.widget.Scroller

internal class FlingRunnable(val thumbnailView: CommonThumnailView) : Runnable {

    var scroller = Scroller(thumbnailView.context)
    var lastY = 0
    var lastX = 0
    override fun run() {
        if (scroller.isFinished) return
        if (scroller.computeScrollOffset()) {
            val y = scroller.currY
            val x = scroller.currX
            val dy = lastY - y
            val dx = lastX - x
            if (dy != 0 || dx != 0) {
                // Negating lastX - x gives x - lastX, the step taken since the last frame. For
                // example, lastX 0 and currX 12 gives +12.
                val dx1 = dx.toFloat() * -1
                val dy1 = dy.toFloat() * -1
                thumbnailView.onScrollBy(dx1, dy1)
                lastY = scroller.currY
                lastX = scroller.currX
            }
            if (!this.scroller.isFinished) {
                thumbnailView.post(this)
            }
        }
    }
}
