package com.lorretec.wpslib.viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ToolbarHideListener(
    private val activity: BaseBrowserActivity
) : AnimatorListenerAdapter() {
    private val hideSides = true

    override fun onAnimationEnd(animation: Animator?) {
        val host = activity
        val topView = host.toolbar
        if (topView != null) {
            topView.setVisibility(8)
        }
        host.thumbnailViewNonNull().setVisibility(8)
        if (host.resources.configuration.orientation != 1) {
            if (hideSides) {
                val bottomView = host.adDivider
                if (bottomView != null) {
                    bottomView.setVisibility(8)
                }
                val sideView = host.adLayout
                if (sideView != null) {
                    sideView.setVisibility(8)
                }
            }
        } else {
            val bottomView = host.adDivider
            if (bottomView != null) {
                bottomView.setVisibility(0)
            }
            val sideView = host.adLayout
            if (sideView != null) {
                sideView.setVisibility(0)
            }
            BaseBrowserActivity.resetAdLayout(host)
        }
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
