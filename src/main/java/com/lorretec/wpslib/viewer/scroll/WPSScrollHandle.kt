/*
 * A draggable page-scroll handle that sits on the edge of a page container and hides itself after
 * a while. setupLayout attaches the container as pageView and must run first, because most paths
 * dereference it with !!. Dragging turns the handle's offset into a 0–1 fraction in position,
 * which drives the container's scrollToPercent and the list view's current page. In the other
 * direction, setScroll moves the handle from outside scroll progress unless the user has just
 * dragged. A shared Handler runs the hide runnable three seconds after each show, and
 * scrollListener hears of each touch phase.
 */
package com.lorretec.wpslib.viewer.scroll

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.f1_2
import androidx.core.content.ContextCompat
import app.callback.ActionCallback
import app.callback.ResultCallback
import com.lorretec.wpslib.system.beans.pagelist.APageListView
import app.locale.LocaleHelper
import config.ConfigChangeTask
import menu.DelayedMenuTask
import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter as PageStateListener
import pdfreader.pdfviewer.free.officetool.R
import kotlin.math.abs

open class WPSScrollHandle(context: Context): RelativeLayout(context) {
    /**
     * Set once the finger moves 10 px or more vertically; on release it marks the gesture as a
     * drag rather than a tap.
     */
    var dragging = false
    /**
     * Set after each drag step so the next setScroll call leaves the handle where the finger put
     * it; setScroll clears it again.
     */
    var userScrolled = false
    /**
     * Taken from the first configured locale; in right-to-left layouts it puts the handle on the
     * left edge.
     */
    val rtl: Boolean
    var touchDownTime = 0L
    var touchDownX = 0F
    var touchDownY = 0F
    var lastScroll = 0F
    var fullScreen = false
    /**
     * When set, it lets setScroll move the handle even right after a drag; setPosition clears it.
     */
    var pending = false
    val handleHeight1: Int
    val handleWidth1: Int
    val margin2: Int
    val viewContext: Context = context

    // Variables
    @JvmField
    val handler = Handler()
    val rotateRunnable = f1_2(this, 5)
    /**
     * Runs three seconds after scheduleHide. It hides the handle and, for vertical containers,
     * calls onRetry on the scroll listener.
     */
    val hideRunnable: Runnable = object : Runnable {
        override fun run() {
            if (visibility != INVISIBLE) visibility = INVISIBLE
            if (scrollListener != null && pageView!!.isVertical()) scrollListener!!.onRetry()
        }
    }

    // Views
    var pageView: PageStateListener? = null
    val pageNumView: AppCompatImageView
    /**
     * The distance between the finger and the handle's top edge at touch-down, so the handle keeps
     * its grip point while dragging.
     */
    var touchOffset = 0f
    @JvmField
    var listView: APageListView? = null
    @JvmField
    var position: Float = 0F
    @JvmField
    var pageNum: Int = 0
    @JvmField
    var pageCount: Int = 0
    var rotateAnimation: RotateAnimation? = null
    var scrollListener: ActionCallback? = null
    /**
     * The inset at each end of the track; it starts at 8 dp and setListView replaces it with the
     * list view's gap.
     */
    var gap = 0
    var showPageNum = true
    var parseFinished = false
    private val TEXT_SIZE_SP = 13f

    init {
        val sdk = Build.VERSION.SDK_INT
        @Suppress("DEPRECATION")
        val locale = if (sdk >= Build.VERSION_CODES.N) {
            LocaleHelper.firstLocale(context.resources.configuration.locales)
        } else {
            context.resources.configuration.locale
        }
        rtl = TextUtils.getLayoutDirectionFromLocale(locale) == LAYOUT_DIRECTION_RTL

        dpToPx(context, 42)
        // Initialize dimensions
        context.resources.getDimensionPixelSize(R.dimen.dp_41)
        dpToPx(context, 16)
        dpToPx(context, 16)
        gap = dpToPx(context, 8)
        handleHeight1 = context.resources.getDimensionPixelSize(R.dimen.dp_34)
        handleWidth1 = context.resources.getDimensionPixelSize(R.dimen.dp_18)
        margin2 = context.resources.getDimensionPixelSize(R.dimen.dp_8)

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            TEXT_SIZE_SP, context.resources.displayMetrics)

        // Initialize PageNum view
        pageNumView = AppCompatImageView(context)
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_slide)
        pageNumView.setBackgroundResource(R.drawable.shape_bg_page_num)
        pageNumView.setImageDrawable(drawable)
        // Starts hidden; showHandle reveals it only for vertical containers with more than one
        // page.
        setVisibility(INVISIBLE)
        setAlpha(0.9F)

        // tapSlop lives in the companion object, so each new handle overwrites the value shared by
        // all instances; for example, 20 dp at density 2 gives 40.
        tapSlop = dpToPx(context, 20).toLong()
    }

    /**
     * Clamps a raw pixel offset to the track and stores it as a fraction. Only vertical containers
     * get past the early return.
     */
    private fun setPosition(pos: Float) {
        if (pos.isInfinite() || pos.isNaN()) return
        if (!pageView!!.isVertical()) return
        // The track is the container height minus the handle height and one gap per end. For
        // example, height 1000, handle 68 and gap 16 give 900; pos 450 then sets position to 0.5
        // and y to 450 + 16 − 2·margin2.
        val pageLength = (if (pageView!!.isVertical()) pageView!!.height - handleHeight1 else pageView!!.width - handleWidth1) -
                (gap * 2 )
        var pos2 = pos
        if (pos2 < 0) pos2 = 0F
        else if (pos2 > pageLength) pos2 = pageLength.toFloat()
        position = pos2 / pageLength

        if (pageView!!.isVertical()) setY(pos2 + gap -  margin2*2)
        else setX(pos2 + gap - margin2*2)
        if (pending) {
            pending = false
        }
        invalidate()
        showHandle()
    }

    /**
     * Removing the old callback first leaves only one hide pending, so each call restarts the
     * three-second countdown.
     */
    fun scheduleHide() {
        handler.removeCallbacks(hideRunnable)
        // 隐藏计时
        handler.postDelayed(hideRunnable, 3000)
    }

    @SuppressLint("SetTextI18n")
    fun showHandle() {
        if (pageView == null) {
            return
        }
        if (scrollListener != null) {
            scrollListener!!.onCancel()
        }
        if (!pageView!!.isVertical()) return
        if (pageView != null && !pageView!!.isScrollHandleHidden() && pageView!!.getPageCount() > 1) if (visibility != VISIBLE) visibility =
            VISIBLE
        scheduleHide()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posting runs the task from the view's message queue after this callback returns, rather
        // than inline.
        post(ConfigChangeTask(this, 2))
    }

    /**
     * Touches are handled only when the container has more than one page; otherwise RelativeLayout
     * gets them.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pageView == null) return super.onTouchEvent(event)
        if (pageView?.getPageCount()!! > 1) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    dragging = false
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                }

                // A release counts as a drag if dragging was set or the finger moved at least
                // tapSlop along either axis. The list view then jumps to the page for position;
                // for example, 0.5 with 11 pages gives page 5. A short tap only restarts the hide
                // timer and returns before the end-of-scroll callbacks below.
                MotionEvent.ACTION_UP -> {
                    if (dragging || (abs(event.rawX - touchDownX) >= tapSlop || abs(event.rawY - touchDownY) >= tapSlop)) {
                        // 调整位置
                        listView!!.currentPage = (position * (pageCount - 1)).toInt()
                        // Past 93% outside full screen, a rotation is set up and two delayed tasks
                        // are posted. Past 95% in full screen, the handle is resynced from the
                        // ratio of pageNum to pageCount.
                        if (!fullScreen && position > 0.93) {

                            handler.postDelayed(rotateRunnable, 500)

                            rotateAnimation = RotateAnimation(0f, 360f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

                            rotateAnimation?.duration = 500

                            // -1 is Animation.INFINITE, so the rotation repeats without end.
                            rotateAnimation?.repeatCount = -1

                            rotateAnimation?.repeatMode = Animation.RESTART
                            handler.postDelayed(DelayedMenuTask(this, 5), 3000)
                        } else if (fullScreen && position > 0.95){
                            setScroll(pageNum * 1f / pageCount)
                        }
                    } else {
                        scheduleHide()
                        return true
                    }
                }
            }
            // DOWN and POINTER_DOWN record the grip point and fall through to the drag code below.
            // UP, CANCEL and POINTER_UP end the gesture here. MOVE also falls through; any other
            // action goes to the superclass.
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    pageView?.onScrollStart()
                    handler.removeCallbacks(hideRunnable)
                    if (pageView != null && pageView!!.isVertical())
                        touchOffset = event.rawY - y
                    else
                        touchOffset = event.rawX - x
                    if (scrollListener != null)
                        scrollListener!!.onReject()
                }

                MotionEvent.ACTION_MOVE -> {
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                    scheduleHide()
                    pageView!!.onScrollEnd()
                    if (scrollListener != null) {
                        // 回调onDone
                        handler.post { scrollListener!!.onDone() }
                    }
                    return true
                }

                else -> return super.onTouchEvent(event)
            }
            // Down events continue into the drag handling as well
            if (pageView!!.isVertical()) {
                // Moves under 10 px from touch-down are ignored so that jitter doesn't scroll; a
                // DOWN event always lands here. Beyond that, the handle follows the finger, the
                // container scrolls to the new fraction and the page index is updated.
                if (abs(event.rawY - touchDownY) < 10) {
                    return true
                } else {
                    dragging = true
                    setPosition(event.rawY - touchOffset)
                    // 滑动内容
                    pageView!!.scrollToPercent(position)
                    if (scrollListener != null) {
                       scrollListener!!.onAccept()
                    }
                    listView!!.currentPage = (position * (pageCount - 1)).toInt()
                    userScrolled = true
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Entering full screen only starts the hide timer; leaving it shows the handle again unless
     * the container hides it. Exceptions are printed, not rethrown.
     */
    fun setIsFullScreen(isFullScreen: Boolean) {
        try {
            if (isFullScreen) {
                scheduleHide()
            } else {
                if (pageView != null && !pageView!!.isScrollHandleHidden()) {
                    showHandle()
                }
            }
            requestLayout()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setIsOnePageCanShow(onePageCanShow: Boolean) {
    }

    fun setListView(p: APageListView?) {
        listView = p
        // A null list view keeps the current gap.
        gap = p?.gap ?: gap
    }

    fun setPageCount(count: Int) {
        pageCount = count
    }

    @SuppressLint("SetTextI18n")
    fun setPageNum(num: Int) {
        try {
            pageNum = num
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setPageNumViewClickListener(clickListener: ResultCallback?) {
    }

    fun setPageNumViewScrollListener(scrollListener1: ActionCallback) {
        this.scrollListener = scrollListener1
    }

    /**
     * Moves the handle from outside scroll progress between 0 and 1. Calls within 200 ms of the
     * last touch-down are dropped. The handle moves only if the user hasn't just dragged or
     * pending is set; either way userScrolled is cleared. For example, a 900 px track at 0.25 puts
     * the handle at 225.
     */
    fun setScroll(position: Float) {
        if (position.isInfinite() || position.isNaN() || System.currentTimeMillis() - touchDownTime < 200 || System.currentTimeMillis() - 0L < 200) {
            return
        } else {
            if (visibility != VISIBLE) showHandle()
            if (pageView != null && (!userScrolled || pending)) {
                val offset = position
                setPosition(((if (pageView!!.isVertical()) pageView!!.height - handleHeight1 else pageView!!.width - handleWidth1) -
                        (gap * 2)) * offset)
            }
            userScrolled = false
            lastScroll = position
        }
    }

    /**
     * Vertical containers get a 42 dp strip on the right edge, or on the left in RTL. Horizontal
     * ones wrap their content and keep the thumb hidden. The thumb is centered vertically, with
     * margin2 on its sides and twice that above and below. pageView is assigned before showHandle
     * because showHandle needs it.
     */
    fun setupLayout(container: PageStateListener) {
        val lp: LayoutParams
        if (container.isVertical()) {
            lp = LayoutParams(
                viewContext.resources.getDimensionPixelSize(R.dimen.dp_42), LayoutParams.WRAP_CONTENT
            )
            lp.addRule(if (rtl) ALIGN_PARENT_LEFT else ALIGN_PARENT_RIGHT)
            lp.setMargins(0, 0, 0, 0)
        } else {
            lp = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            pageNumView.visibility = INVISIBLE
        }

        var lp2 = LayoutParams(handleWidth1, handleHeight1)
        lp2.addRule(CENTER_VERTICAL, -1)
        if (rtl) {
            lp2.addRule(ALIGN_PARENT_LEFT, -1)
            lp2.setMargins(margin2, margin2*2, margin2, margin2*2)
        } else {
            lp2.addRule(ALIGN_PARENT_RIGHT, -1)
            lp2.setMargins(margin2, margin2*2, margin2, margin2*2)
        }

        addView(pageNumView, lp2)
        container.addView(this, lp)
        pageView = container
        showHandle()
    }

    companion object {
        @JvmField
        var tapSlop: Long = 100

        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), context.resources.displayMetrics).toInt()
        }
    }
}
