/*
 * Turns touch events on the thumbnail view into view calls. It registers itself as the view's
 * touch listener and feeds every event to a scale detector first. While a pinch is active, that
 * event stops there, so a pinch never scrolls or flings. Otherwise the gesture detector handles
 * it: drags call onScrollBy directly, flings start the shared FlingRunnable, and confirmed single
 * taps report their position. The scaling flag is set in onScaleBegin and cleared in onScaleEnd,
 * and onScroll and onFling check it as well.
 */
package com.lorretec.thumbnail

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

class ThumbnailGestureListener(val thumbnailView: CommonThumnailView) : GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener,
    View.OnTouchListener {

    private val gestureDetector = GestureDetector(thumbnailView.context, this)
    private val scaleDetector = ScaleGestureDetector(thumbnailView.context, this)
    internal var flingRunner = FlingRunnable(thumbnailView)
    private var scaling = false
    private var scrolling = false
    private val touchEnabled = true

    init {
        // Registering here means creating the listener is enough to wire up touch handling.
        thumbnailView.setOnTouchListener(this)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        // A new touch stops any running fling, so the content halts under the finger.
        flingRunner.scroller.forceFinished(true)
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (e1 == null) return false
        if (this.scaling) return false
        val velY = velocityY.toInt()
        val velX = velocityX.toInt()
        val mFlingRunner = flingRunner
        val mScroller = mFlingRunner.scroller
        // This stops any fling already in progress before the new one replaces it.
        if (!mScroller.isFinished) {
            mScroller.forceFinished(true)
        }
        // The fling starts at 0,0, so lastX and lastY reset to 0 and the first frame's step is
        // measured from that origin.
        mFlingRunner.lastY = 0
        mFlingRunner.lastX = 0
        // Near-infinite bounds in both directions leave it to the view, through onScrollBy, to
        // limit the movement.
        mScroller.fling(0, 0, velX, velY, -Int.MAX_VALUE, Int.MAX_VALUE, -Int.MAX_VALUE, Int.MAX_VALUE)
        mFlingRunner.thumbnailView.post(mFlingRunner)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor
        thumbnailView.onZoomChanged(scaleFactor)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scaling = true
        // Starting a pinch ends any drag first. The first scale factor is applied at once rather
        // than waiting for onScale.
        thumbnailView.onScrollEnd()
        val scaleFactor = detector.scaleFactor
        thumbnailView.onZoomChanged(scaleFactor)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // onReset is called before scaling is cleared.
        thumbnailView.onReset()
        scaling = false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (e1 == null) return false
        if (this.scaling) return false
        scrolling = true
        // The detector reports the distance as the previous point minus the current one. Negating
        // it gives the finger's movement, so a drag 10 px right gives +10.
        val dxNaturalDirection = distanceX * -1
        val dyNaturalDirection = distanceY * -1
        thumbnailView.onScrollBy(dxNaturalDirection, dyNaturalDirection)
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        thumbnailView.onPositionChanged(x, y)
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) return false
        if (!touchEnabled) return false
        var needRedraw = false
        // The scale detector sees every event first; its result starts the return value.
        needRedraw = this.scaleDetector.onTouchEvent(event)
        // During a pinch, the gesture detector never sees the event.
        if (scaling) return true
        needRedraw = this.gestureDetector.onTouchEvent(event) || needRedraw
        val action = event.actionMasked
        // A lifted or cancelled touch ends the drag state.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                scrolling = false
            }
        }
        return needRedraw
    }
}
