/*
 * Starts a toolbar show by making the top view and page-number view visible, restoring the
 * page-number selection from its tag, and showing the bottom and side views in portrait or when
 * forceShowSides is set; the end of the animation does nothing.
 */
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
        val topView = host.topView
        if (topView != null) {
            topView.setVisibility(0)
        }
        host.pageNumberView.setVisibility(0)
        try {
            val handle: WPSViewerScrollHandleInter? = host.scrollHandleInter
            // The tag is read only when a scroll handle exists and is not at its end, and only
            // when the tag's text is non-empty.
            if ((handle != null && !handle.isAtEnd()) && host.pageNumberView.getTag() != null 
                && !TextUtils.isEmpty(host.pageNumberView.getTag().toString())) {
                // A non-numeric tag throws here and is caught below, so the bottom and side views
                // are still shown; tag "3" selects 3, and "-1" is skipped.
                val position = Integer.parseInt(host.pageNumberView.getTag().toString())
                if (position >= 0) {
                    host.pageNumberView.setSelectPositionAndRefreshUI(position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (host.resources.configuration.orientation == 1 || host.forceShowSides) {
            val bottomView = host.bottomView
            if (bottomView != null) {
                bottomView.setVisibility(0)
            }
            val sideView = host.sideView
            if (sideView != null) {
                sideView.setVisibility(0)
            }
        }
    }
}
