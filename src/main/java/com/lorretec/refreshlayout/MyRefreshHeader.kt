/*
 * Supplies SmartRefreshLayout with a pull-to-refresh header that inflates one layout into itself
 * and switches between a static image and a Lottie animation. While the user drags, the layout
 * calls onMoving, which scales the image with the pull fraction. When refreshing starts,
 * onStartAnimator swaps the image for the playing animation. onFinish schedules a delayed task on
 * the image view and reports a finish duration. Both views are looked up once in init, so every
 * callback needs the inflated layout to contain both ids.
 */
package com.lorretec.refreshlayout

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import pdfreader.pdfviewer.free.officetool.R
import w3.DelayedMenuTask

class MyRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), RefreshHeader {

    val TAG: String = "XHeader"

    //Refresh header

    lateinit var mHeaderRoot : View

    lateinit var refreshIvHeader: ImageView

    lateinit var lottieAnimationView : LottieAnimationView

    var showHeader = false

    var ofRotationAnim: ObjectAnimator? = null

    init {
        // Passing this as root attaches the inflated children straight into this FrameLayout, so
        // the returned view is this header itself.
        mHeaderRoot = View.inflate(context,
            R.layout.layout_refresh_header, this)
        refreshIvHeader = mHeaderRoot.findViewById(R.id.refresh_iv_header)
        lottieAnimationView = mHeaderRoot.findViewById(R.id.lv_lottie_pull_refresh)
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (refreshIvHeader.visibility != refreshIvHeader.visibility) {
            refreshIvHeader.visibility = View.VISIBLE
        }
        // Whenever the animation view and the image share the same visibility, the image is
        // hidden, so during a drag the image can only stay shown while the animation has a
        // different visibility.
        if (lottieAnimationView.visibility == refreshIvHeader.visibility) {
            refreshIvHeader.visibility = View.INVISIBLE
        }
        // percent is the pull fraction of the header height and can pass 1 on overdrag, so it is
        // capped: 0.5 draws the image at half size, while 1.3 draws it at full size.
        var scale = percent
        if (scale > 1) {
            scale = 1f
        }
        refreshIvHeader.scaleX = scale
        refreshIvHeader.scaleY = scale

    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // GONE rather than INVISIBLE lets the animation take the image's place in the layout while
        // the refresh runs.
        refreshIvHeader.visibility = GONE
        lottieAnimationView.visibility = VISIBLE
        lottieAnimationView.playAnimation()
    }

    @SuppressLint("RestrictedApi", "Recycle")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The returned 150 is the time in milliseconds the refresh layout waits before closing the
        // header, while the posted task runs 200 ms after this call on the image view's handler.
        refreshIvHeader.postDelayed(DelayedMenuTask(this, 2),200L)
        return 150
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    /**
     * FixedBehind keeps the header still behind the content, which slides down to reveal it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when(newState){
            RefreshState.None,
            RefreshState.PullDownToRefresh,
            RefreshState.Refreshing,
            RefreshState.RefreshReleased,
            RefreshState.ReleaseToRefresh,
            RefreshState.ReleaseToTwoLevel,
            RefreshState.Loading -> {}

            else -> {}
        }

    }

    override fun getView(): MyRefreshHeader = this


    /**
     * Together with autoOpen returning false, this header ignores horizontal drags and never opens
     * itself.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

}
