/*
 * Floating control panel that the user drags vertically inside its parent; it shrinks to half
 * scale and opacity after idle time and grows back when touched. The constructor inflates the
 * content, wires the rotate and feedback icons to floatClickListener, starts the first shrink
 * timer and picks the rotate icon for the current orientation. onTouchEvent shares isShrunk and
 * isSwiping with the two runnables: a touch on a shrunk panel only restores it, a leftward drag
 * shrinks it at once, vertical drags move it between minY and the parent's bottom, and lifting the
 * finger restarts the 5 second shrink timer.
 */
package com.common.pdfandwpscommon.w

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.abs
import pdfreader.pdfviewer.free.officetool.R

class R3FloatView : FrameLayout {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assignable only through setFloatClickListener; the icon click lambdas read it when clicked,
     * so a listener set later still gets clicks.
     */
    var floatClickListener: FloatClickListener? = null
        private set

    interface FloatClickListener {
        fun onCloseClick()
        fun onFeedbackClick()
        fun onRotateClick()
    }

    constructor(context: Context) : this(context = context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // View.inflate with a root attaches the layout and returns that root, so contentView is
        // this view itself and the scale animations act on the whole float view.
        contentView = View.inflate(getContext(), R.layout.layout_float_view_r3, this)
        contentView?.findViewById<ImageView>(R.id.iv_rotate)?.setOnClickListener {
            floatClickListener?.onRotateClick()
        }
        contentView?.findViewById<ImageView>(R.id.iv_feedback)?.setOnClickListener {
            floatClickListener?.onFeedbackClick()
        }
        postDelayed({
            isInitialized = true
        }, 500)
        // Property initializers run before this body, so hideRunnable already exists and isShrunk
        // is false; an untouched panel therefore shrinks 5 seconds after creation.
        scheduleHide()
        updateRotateIcon()
    }

    var isShrunk: Boolean = false
    private var isSwiping = false  //横向滑动中
    /**
     * Smallest y in pixels that a drag may set; being public, owners can change the limit.
     */
    var minY: Int = context.resources.getDimensionPixelSize(R.dimen.dp_100)
    var isInitialized = false
    private var hasMeasuredVisibleRect = false
    private var contentView : View? = null
    /**
     * Shrinks to half scale and half opacity over 300 ms and marks the panel shrunk.
     */
    var hideRunnable: Runnable = Runnable {
        val v = contentView ?: return@Runnable
        v.animate().scaleX(0.5f).scaleY(0.5f).alpha(0.5f).setDuration(300)
        // The flag changes when the animation starts, not when it ends, so a touch during the 300
        // ms already counts as touching a shrunk panel.
        isShrunk = true
    }
    /**
     * Undoes hideRunnable and also clears any horizontal translation; isShrunk clears as the
     * animation starts.
     */
    var showRunnable: Runnable = Runnable {
        val v = contentView ?: return@Runnable
        v.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationX(0f).setDuration(300)
        isShrunk = false
    }
    private var touchDownY: Float = 0f
    private var touchDownX: Float = 0f


    /**
     * Runs once until onConfigurationChanged clears the flag, after which the next touch down
     * measures again.
     */
    fun measureVisibleRect() {
        if (!hasMeasuredVisibleRect) {
            val rect = Rect()
            val pView = parent as? View
            pView?.getLocalVisibleRect(rect)
            hasMeasuredVisibleRect = true
        }
    }

    /**
     * Does nothing while shrunk; otherwise removing before posting keeps one pending hide, so each
     * call restarts the full countdown. Example: releases at 0 s and 3 s shrink the panel at 8 s.
     */
    private fun scheduleHide() {
        if (!isShrunk) {
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, 5000)
        }
    }

    /**
     * Removing first means repeated touches on a shrunk panel queue one restore, which runs after
     * 10 ms.
     */
    fun scheduleShow() {
        if (isShrunk) {
            removeCallbacks(showRunnable)
            postDelayed(showRunnable, 10)
        }
    }

    /**
     * Orientations other than landscape and portrait leave the current icon unchanged.
     */
    private fun updateRotateIcon() {
        val ivRotate = contentView?.findViewById<ImageView>(R.id.iv_rotate)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏模式处理
            ivRotate?.setImageResource(R.drawable.ic_preview_page_rotate_l)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式处理
            ivRotate?.setImageResource(R.drawable.ic_preview_page_rotate)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateRotateIcon()
        //重置可见区域测量标记
        hasMeasuredVisibleRect = false
        postDelayed({
            isInitialized = true
        }, 300)
    }

    /**
     * A down action clears the swipe flag before the swipe check, so every gesture starts
     * unblocked; returning true on down is what makes the following move and up events arrive
     * here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            isSwiping = false
        }
        if (isSwiping) {
            return true// 横向滑动后消费后续事件
        }
        if(isShrunk) { // 已隐藏时触摸恢复显示
            scheduleShow()
            return true
        }
        // Any touch on an expanded panel cancels the pending shrink and only the up action
        // reschedules it, so holding or dragging keeps the panel full size.
        removeCallbacks(hideRunnable)
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                measureVisibleRect()
                touchDownY = event!!.y
                touchDownX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val yMove = event!!.y - touchDownY
                val xMove = event.x - touchDownX
                // Example: down at x 100 and a move to x 60 with a y change of 10 give xMove -40,
                // larger in size than 10, so it counts as a left swipe; a rightward move never
                // does.
                if (xMove < 0 && abs(xMove) > abs(yMove)) {//向左横向滑动时立即隐藏
                    isSwiping = true
                    if (!isShrunk) {
                        removeCallbacks(hideRunnable)
                        postDelayed(hideRunnable, 0)
                    }
                    return false
                }
                //按上下移动距离更新位置
                var newTranslationY = y + yMove
                // Without a parent maxY equals the target, so only minY limits it. Example: parent
                // height 1000 and view height 200 give maxY 800, so 850 becomes 800; minY is
                // checked first and wins if maxY is below it.
                val maxY = (parent as? View)?.let { (it.height - height).toFloat() } ?: newTranslationY
                if (newTranslationY < minY) {
                    newTranslationY = minY.toFloat()
                }
                else if(newTranslationY > maxY) {
                    newTranslationY = maxY
                }

                // Setting y stores the offset as translationY from the laid-out top, so the layout
                // position itself stays.
                y = newTranslationY
                return true
            }
            MotionEvent.ACTION_UP -> {
                scheduleHide()
                return true
            }
        }
        // Actions other than down, move and up, such as cancel, go to FrameLayout's default
        // handling without rescheduling the shrink.
        return super.onTouchEvent(event)
    }

    fun setFloatClickListener(listener: FloatClickListener) {
        floatClickListener = listener
    }
}
