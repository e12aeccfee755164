package com.lorretec.wpslib.viewer

import android.animation.ValueAnimator
import android.view.ViewGroup

class ToolbarShowUpdater(
    private val activity: BaseBrowserActivity,
    private val topParams: ViewGroup.LayoutParams?,
    private val bottomParams: ViewGroup.LayoutParams,
    private val enabled: Boolean,
    private val sideParams: ViewGroup.LayoutParams?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        val host = activity
        val floatValue = animator?.animatedValue as Float
        val topHeight = host.toolbarHeight
        if (topHeight != 0) {
            val top = topParams
            if (top != null) {
                top.height = (topHeight * floatValue).toInt()
            }
            val topView = host.toolbar
            if (topView != null) {
                topView.setLayoutParams(top)
            }
        }
        val bottomHeight = host.thumbnailHeight
        if (bottomHeight != 0) {
            val bottom = bottomParams
            bottom.height = (bottomHeight * floatValue).toInt()
            host.thumbnailViewNonNull().setLayoutParams(bottom)
        }
        if (host.resources.configuration.orientation == 1 || host.fullscreenRequested) {
            val sideHeight = host.adHeight
            if (sideHeight != 0 && enabled) {
                val side = sideParams
                if (side != null) {
                    side.height = (sideHeight * floatValue).toInt()
                }
                val sideView = host.adLayout
                if (sideView != null) {
                    sideView.setLayoutParams(side)
                }
            }
        }
    }
}
