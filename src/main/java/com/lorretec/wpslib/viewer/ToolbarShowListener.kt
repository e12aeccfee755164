package com.lorretec.wpslib.viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.TextUtils
import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter

class ToolbarShowListener(
    private val activity: BaseBrowserActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        val host = activity
        val topView = host.toolbar
        if (topView != null) {
            topView.setVisibility(0)
        }
        host.thumbnailViewNonNull().setVisibility(0)
        try {
            val handle: WPSViewerScrollHandleInter? = host.scrollHandle
            if ((handle != null && !handle.isAtEnd()) && host.thumbnailViewNonNull().getTag() != null 
                && !TextUtils.isEmpty(host.thumbnailViewNonNull().getTag().toString())) {
                val position = Integer.parseInt(host.thumbnailViewNonNull().getTag().toString())
                if (position >= 0) {
                    host.thumbnailViewNonNull().setSelectPositionAndRefreshUI(position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (host.resources.configuration.orientation == 1 || host.fullscreenRequested) {
            val bottomView = host.adDivider
            if (bottomView != null) {
                bottomView.setVisibility(0)
            }
            val sideView = host.adLayout
            if (sideView != null) {
                sideView.setVisibility(0)
            }
        }
    }
}
