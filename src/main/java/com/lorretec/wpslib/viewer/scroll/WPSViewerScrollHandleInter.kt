/*
 * Overlays a paged document list with a scroll handle, a page-number label and a horizontal
 * thumbnail strip, and keeps all three in step with the list's scrolling. The list reports each
 * scroll through onScrollChanged, which records page and offset, chooses which of the up, down and
 * top callbacks to fire, shows or hides the handle and refreshes the page text. Going the other
 * way, scrollToPercent turns a 0..1 fraction into a pixel delta and queues it on the list's page
 * scroller. Touches outside the handle feed a tap detector whose single tap sets singClick and
 * performs a click. Until listView is set, most methods return early or fall back to
 * DEFAULT_VALUE.
 */
package com.lorretec.wpslib.viewer.scroll

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import c5.RtlState
import com.lorretec.base.utils.ActionTracker
import com.lorretec.thumbnail.HorizontalThumbnailView
import com.lorretec.wpslib.R
import com.lorretec.wpslib.system.beans.pagelist.APageListView
import com.lorretec.wpslib.viewer.widget.PageView
import com.common.pdfandwpscommon.w.LoadingView
import app.callbacks.TaskRunnable
import e6.PageScroller
import f6.PageListener
import f6.PageStateListener
import app.locale.ActivityTaskRunnable
import app.util2.AppUtils as LocaleUtils
import kotlin.jvm.internal.Ref
import app.callback.ActionCallback
import app.callback.ResultCallback
import r6.LoadingState
import r6.PageNumTextUpdater

class WPSViewerScrollHandleInter : RelativeLayout, PageStateListener, PageListener,
    ActionCallback,
    LoadingState.SwipeListener {
    var listView: APageListView? = null
    /**
     * Receives the number from listView.overlapPageTotal when onScrollChanged sees a scroll toward
     * higher offsets, or when an end-of-list event is handled.
     */
    private var onUpScroll: ((Int) -> Unit)? = null
    private var onDownScroll: ((Int) -> Unit)? = null
    private var onTopScroll: ((Int) -> Unit)? = null
    internal var pageNumView: TextView? = null
    var thumbnailView: HorizontalThumbnailView? = null
    private var pageNumEnabled = true
    private val taskRunnable = TaskRunnable(this, 5)
    /**
     * Fraction from the previous onScrollChanged; it starts at -1 so the first reported fraction
     * always differs by more than the 1e-5 threshold.
     */
    private var lastPercent = -1f
    private var handleEnabled = true
    /**
     * One-based page from the last onScrollChanged; swipeVerticalLater scrolls back to it.
     */
    private var currentPage = 1
    private var pageCount = 0
    private var scrollPercent = 0f
    /**
     * While set, an onScrollChanged whose page differs from the thumbnail selection skips the text
     * and thumbnail update and clears this flag.
     */
    private var clickSwitchPage = false
    private var wpsParseFinished = false
    private var isFullScreen: Boolean? = false
    /**
     * Set by onReject and cleared by onDone; while true, onScrollChanged clears singClick and
     * pendingClick.
     */
    private var isSwiping = false
    /**
     * Tap and press state that dispatchTouchEvent fills in; this view is its listener.
     */
    private val gestureDetector = LoadingState(this)
    /**
     * Offset from the previous onScrollChanged; subtracting it from the new offset gives the
     * scroll direction.
     */
    private var lastScroll = 0f
    var currentPercent = -1f
    private var deviceRealHeight: Int? = 0
    /**
     * True after a single tap; it stops the top and up callbacks on plain scrolls until a page
     * switch, a swipe or setCanFullScreen clears it.
     */
    private var singClick: Boolean? = false
    /**
     * Set by markPendingClick so that the next scroll takes the click branch; cleared by a real
     * click or a swipe.
     */
    private var pendingClick: Boolean? = false
    /**
     * One-shot gate: it is consumed the first time onUpScroll fires for an end-of-list event after
     * parsing has finished.
     */
    private var canFullScreen = true
    /** Pages run one under another (continuous) rather than one at a time. */
    var isContinuous = true
    /** The page shown when the layout last switched between continuous and page by page. */
    var startPage = 1
    /**
     * 页码视图的点击监听
     */
    private var pageNumClickListener: ResultCallback? = null
    val pageView: PageView?
    var scrollHandle: WPSScrollHandle? = null
    val loadingView: LoadingView


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        pageView = PageView(context)
        scrollHandle =
            WPSScrollHandle(
                context
            )
        // This view becomes the handle's scroll listener; swipeVerticalLater registers it again on
        // every rebuilt handle.
        scrollHandle?.setPageNumViewScrollListener(this)
        loadingView = LoadingView(context)
        // The loading view starts visible and fills the whole layout.
        loadingView.visibility = VISIBLE
        addView(
            loadingView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    fun updatePageNumText() {
        // Refills the thumbnail strip when it has no pages yet but the list does.
        if (thumbnailView?.pageCount == 0 && getPageCount() > 0) thumbnailView?.resetPages(
            getPageCount(),
            false
        )
        // At the end of the list the label keeps its last text.
        if (listView?.reachedEnd() == true) return

        // The holder lets the posted PageNumTextUpdater read the same string that is built here.
        val data = Ref.ObjectRef<String>()
        data.element = context.getString(R.string.page_of_total, "${getCurrentPageNum()}", "${getPageCount()}")
        // 从右到左的语言中交换页码顺序
        if (LocaleUtils.isRtlLocale(context)) {
            // Right-to-left locales put the total first, so page 3 of 10 is formatted with "10"
            // and then "3".
            data.element = String.format(
                context.getString(R.string.page_of_total),
                String.format("%d", getPageCount()),
                String.format("%d", getCurrentPageNum())
            )
        }

        // Work happens only when the text changes; the thumbnail index is zero-based, so page 3
        // selects index 2.
        if (!TextUtils.equals(data.element, pageNumView?.text)) {
            thumbnailView?.tag = getCurrentPageNum() - 1
            thumbnailView?.setSelectPositionAndRefreshUI(getCurrentPageNum() - 1)
            // The new text is applied later, on the label's message queue.
            pageNumView?.post(PageNumTextUpdater(0, data, this))
        }
    }

    /**
     * 重建滚动手柄，恢复之前的页码与滚动位置
     */
    private fun swipeVerticalLater() {
        val mScrollHandle = scrollHandle
        // Keeps the old handle's fraction before discarding it, or 0 when there is no handle.
        scrollPercent = mScrollHandle?.lastScroll ?: DEFAULT_VALUE.toFloat()
        // Detaches the old handle from its parent before the new one is laid out.
        mScrollHandle?.pageView?.removeView(mScrollHandle)
        scrollHandle = null
        scrollHandle = WPSScrollHandle(context)
        scrollHandle?.setPageNumViewScrollListener(this)
        scrollHandle?.setupLayout(this)
        scrollHandle?.setListView(listView)
        scrollHandle?.setPageCount(pageCount)
        // The list is moved to the zero-based index of the remembered page before the new handle
        // is told the page number.
        listView?.scrollToPage(this.currentPage - 1) //滚动到之前的当前页
        scrollHandle?.setPageNum(currentPage)
        scrollHandle?.setScroll(scrollPercent)
        scrollToPercent(scrollPercent) //更新当前的滑动位置
        scrollHandle?.let {
            it.showPageNum = pageNumEnabled
            // Setting the same page number again repositions the label on the new handle.
            it.setPageNum(it.pageNum) //重置位置
        }
        // The listener kept by setPageNumViewClickListener carries over to the rebuilt handle.
        scrollHandle?.setPageNumViewClickListener(pageNumClickListener)
        if (handleEnabled) {
            scrollHandle?.showHandle()
        } else if (scrollHandle?.visibility != View.INVISIBLE) {
            scrollHandle?.visibility = View.INVISIBLE
        }
    }

    fun setClickSwitchPage(isClick: Boolean) {
        clickSwitchPage = isClick
    }

    override fun getPageCount(): Int {
        // Also caches the count in pageCount, which setIsFullScreen reads; it is 0 without a list.
        pageCount = listView?.getPageCount() ?: DEFAULT_VALUE
        return pageCount
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        scrollHandle?.setPageCount(pageCount)
        updatePageNumText()
        // Guards the division: list index 4 of 10 pages gives 0.4, and a count of 0 gives 0.
        if (pageCount != DEFAULT_VALUE) {
            scrollHandle?.setScroll((listView?.getCurrentIndex() ?: DEFAULT_VALUE).toFloat() / pageCount)
        } else {
            scrollHandle?.setScroll(DEFAULT_VALUE.toFloat())
        }
    }

    fun getCurrentPageNum(): Int {
        return listView?.getCurrentPageNumber() ?: DEFAULT_VALUE
    }

    fun shouldShowHandle(): Boolean {
        // With the handle enabled it also hides at the end; with 5 pages it is true mid-list and
        // false at the end, but when disabled only the page count matters.
        return if (handleEnabled) getPageCount() > 1 && !isAtEnd() else getPageCount() > 1
    }

    fun setCanFullScreen(flag: Boolean) {
        canFullScreen = flag
        // Clears singClick as well, so the next plain scroll can fire callbacks again.
        this.singClick = false
    }

    override fun onReject() {
        isSwiping = true
    }

    override fun onAccept() {

    }


    override fun onDone() {
        isSwiping = false
    }

    override fun scrollToPercent(percent: Float) {
        percent.toString()
        // Each missing piece (list, current page view or adapter) makes this a no-op.
        val mListView = listView ?: return
        val currentPage = mListView.getCurrentPageView() ?: return
        val adapter = mListView.adapter ?: return
        val count = adapter.getCount()
        val currentPageHeight = currentPage.measuredHeight
        val spacing = APageListView.pageSpacing
        // Assumes every page has the current page's measured height; this is the top of the
        // current position plus spacing, e.g. spacing 10, height 1000, position 1 gives 1020.
        val heightWithoutSpacing = spacing + (currentPage.measuredHeight + spacing) * mListView.currentPosition
        // With the page's top at -20, the current scroll offset is 1020 + 20 = 1040.
        val currentPageTop = heightWithoutSpacing - currentPage.top
        val totalLength = spacing + (currentPageHeight + spacing) * count
        // Scrollable range, e.g. 5 pages give 10 + 1010 * 5 = 5060, minus a list height of 1060,
        // which leaves 4000.
        val viewHeight = totalLength - mListView.measuredHeight
        val scrollHeight = (viewHeight * percent).toInt()
        // At 0.5 the target is 2000, so the delta is 1040 - 2000 = -960.
        val scrollBy = currentPageTop - scrollHeight
        val pageScroller = mListView.pageScroller
        // Nothing is queued when the page scroller has no scroller.
        if (pageScroller.scroller != null) {
            // The last positions are reset and the delta is added to pendingY before the scroller
            // runs as a posted task after a layout request.
            pageScroller.lastX = 0
            pageScroller.lastY = 0
            pageScroller.pendingY += scrollBy
            val scrollerListView = pageScroller.listView
            scrollerListView.requestLayout()
            scrollerListView.post(pageScroller)
        }
    }


    override fun onRetry() {
        // Hides the label when the handle should not show, and also in full screen while it
        // should.
        if (shouldShowHandle()) {
            if (isFullScreen == true) {
                if (pageNumView?.visibility != View.GONE) {
                    pageNumView?.visibility = View.GONE
                }
            }
        } else {
            if (pageNumView?.visibility != View.GONE) {
                pageNumView?.visibility = View.GONE
            }
        }
    }

    override fun onCancel() {
        // Shows the label exactly when the handle should show and hides it otherwise.
        if (shouldShowHandle()) {
            if (pageNumView?.visibility != View.VISIBLE) {
                pageNumView?.visibility = View.VISIBLE
            }
        } else {
            if (pageNumView?.visibility != View.GONE) {
                pageNumView?.visibility = View.GONE
            }
        }
    }

    private fun addHanderTime() {
        // Marks the tap before performClick so that plain scrolls right after it fire no
        // callbacks.
        this.singClick = true
        performClick()
    }

    override fun onSingleTap() {
        addHanderTime()
    }

    override fun onScrollStart() {

    }

    override fun onScrollEnd() {

    }

    override fun onDoubleTap() {

    }


    override fun isAtEnd(): Boolean {
        // With no list the view counts as being at the end.
        return listView?.reachedEnd() ?: true
    }

    override fun stopScroll() {
        listView?.pageScroller?.scroller?.forceFinished(true)
    }

    override fun onScrollChanged(pageNum: Int, currentOffsetPercent: Float, isClick: Boolean, scrollOffset: Float) {
        currentPercent = currentOffsetPercent
        currentPage = pageNum
        val pageCount = listView?.getPageCount() ?: DEFAULT_VALUE
        // Every callback fired below receives this count.
        val overlapPageTotalNum = listView?.overlapPageTotal(pageCount) ?: DEFAULT_VALUE
        if (isClick) {
            pendingClick = false
        }

        //切换页面的时候，singclick肯定为false
        if (isClick || pendingClick == true) {
            singClick = false
            // E.g. offset 150 after 100 gives +50 and onUpScroll; offset 0 after 100 gives -100
            // and fires onDownScroll, then onTopScroll as well.
            val scrollDelta = scrollOffset - this.lastScroll
            if (scrollDelta > DEFAULT_VALUE) {
                onUpScroll?.invoke(overlapPageTotalNum)
            } else if (scrollDelta < DEFAULT_VALUE) {
                onDownScroll?.invoke(overlapPageTotalNum)
                if (scrollOffset <= DEFAULT_VALUE) onTopScroll?.invoke(overlapPageTotalNum)
            }
        } else {
            //滑动的视觉 设置为false
            if (isSwiping) {
                pendingClick = false
                singClick = false
            }
            if (singClick == false) {
                when {
                    // At the end or on a single page, the first event after parsing finishes fires
                    // onUpScroll once; later ones fire onTopScroll only when a non-swipe returns
                    // from a positive offset to 0 or below.
                    isAtEnd() || getPageCount() == 1 -> {
                        if (canFullScreen && wpsParseFinished) {
                            canFullScreen = false
                            onUpScroll?.invoke(overlapPageTotalNum)
                        } else if (!isSwiping && scrollOffset <= 0 && this.lastScroll > 0) {
                            onTopScroll?.invoke(overlapPageTotalNum)
                        }
                    }
                    // Mid-list, a swipe toward higher offsets fires onUpScroll and a non-swipe at
                    // offset 0 or below fires onTopScroll.
                    isSwiping && scrollOffset - this.lastScroll > DEFAULT_VALUE -> onUpScroll?.invoke(overlapPageTotalNum)
                    !isSwiping && scrollOffset <= DEFAULT_VALUE -> onTopScroll?.invoke(overlapPageTotalNum)
                }
            }
        }
        // Stored for the direction check on the next event.
        this.lastScroll = scrollOffset

        listView?.let { mListView ->
            if (!mListView.reachedEnd() && handleEnabled) {
                scrollHandle?.showHandle()
                scrollHandle?.setPageNum(getCurrentPageNum())
            } else {
                val handle = scrollHandle
                if (handle != null && handle.pageView != null) {
                    handle.scrollListener?.onCancel()
                    handle.scheduleHide()
                }
                if (scrollHandle?.visibility != View.INVISIBLE) {
                    scrollHandle?.visibility = View.INVISIBLE
                }
            }
        }

        if (pageCount > 1) {
            if (listView?.reachedEnd() == false && handleEnabled) {
                scrollHandle?.showHandle()
                scrollHandle?.setIsOnePageCanShow(false)
                scrollHandle?.setPageNum(pageNum)
                pageView?.run {
                    if (visibility == View.VISIBLE) {
                        pageNumView?.text = "$pageNum"
                        sumPageView?.text = "$pageCount"
                        // With page numbers enabled the total is shown; otherwise a spinner
                        // replaces it, turning every 500 ms without end, created once and dropped
                        // when numbers are turned back on.
                        if (pageNumEnabled) {
                            progressBar?.visibility = View.GONE
                            sumPageView?.visibility = View.VISIBLE
                            progressBar?.clearAnimation()
                            rotateAnimation = null
                        } else {
                            progressBar?.visibility = View.VISIBLE
                            sumPageView?.visibility = View.GONE
                            if (rotateAnimation == null) {
                                rotateAnimation = RotateAnimation(
                                    0f,
                                    360f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f
                                ).apply {
                                    duration = 500
                                }
                                rotateAnimation?.repeatCount = Animation.INFINITE
                                rotateAnimation?.repeatMode = Animation.RESTART
                                progressBar?.startAnimation(rotateAnimation)
                            }
                        }
                    }
                }
                // The handle is moved only when the fraction changed by more than 1e-5.
                if (Math.abs(lastPercent - currentOffsetPercent) > 1e-05) {
                    scrollHandle?.setScroll(currentOffsetPercent)
                }
            }
        }
        lastPercent = currentOffsetPercent

        // Both paths return before the text and thumbnail update; the inner check clears the flag
        // so only one event is skipped.
        if (clickSwitchPage && thumbnailView?.currentIndex != pageNum - 1) {
            if (clickSwitchPage && thumbnailView?.currentIndex != pageNum - 1 && clickSwitchPage) {
                clickSwitchPage = false
                return
            }
            return
        }

        updatePageNumText()
        // Keeps the thumbnail index zero-based, one below the page number.
        thumbnailView?.currentIndex = pageNum - 1
    }


    override fun isOnePageCanShow(): Boolean {
        return handleEnabled
    }

    /** The scroll handle moves only while pages run one under another. */
    fun isVertical(): Boolean = isContinuous

    fun isScrollHandleHidden(): Boolean = !handleEnabled

    /** Whether a document view is in the layout. */
    fun checkState(): Boolean = listView != null

    /**
     * Goes through resetZoom, which refits the zoom and lays the pages out again.
     */
    fun resetScroll() = resetZoom()

    fun refreshLayout() {
        listView?.requestLayout()
    }

    var parseFinished: Boolean
        get() = wpsParseFinished
        set(value) {
            wpsParseFinished = value
        }


    fun getWPSScrollHandle(): WPSScrollHandle? {
        return scrollHandle
    }

    fun setListView(view: View) {
        // The view is not stored here; a task posted on this view's queue handles it after this
        // call returns.
        post(ActivityTaskRunnable(1, this, view))
    }

    fun setPageNumView(pageNumView: TextView?) {
        this.pageNumView = pageNumView
    }

    fun setPageNumViewClickListener(listener: ResultCallback?) {
        // Kept so that swipeVerticalLater can give it to a rebuilt handle.
        pageNumClickListener = listener
        scrollHandle?.setPageNumViewClickListener(listener)
        pageNumView?.setOnClickListener(object : ActionTracker() {
            override fun onAction() {
                val listView = listView
                // A label click reports false, and only while the list is not at its end.
                if (listView != null && !listView.reachedEnd()) {
                    listener?.onResult(false)
                }
            }
        }
        )
    }

    fun setIsFullScreen(fullScreen: Boolean) {
        this.isFullScreen = fullScreen
        scrollHandle?.setIsFullScreen(fullScreen)

        // Uses the cached pageCount; in landscape a one-page document goes back to the first page.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && pageCount == 1) {
            listView?.scrollToPage(0)
        }
    }

    fun setOnUpScroll(listener: ((Int) -> Unit)?) {
        this.onUpScroll = listener
    }

    fun getOnUpScroll(): ((Int) -> Unit)? {
        return onUpScroll
    }

    fun setOnDownScroll(listener: ((Int) -> Unit)?) {
        this.onDownScroll = listener
    }

    fun getOnDownScroll(): ((Int) -> Unit)? {
        return onDownScroll
    }


    fun setOnTopScroll(onTopScroll: ((Int) -> Unit)?) {
        this.onTopScroll = onTopScroll
    }

    fun getOnTopScroll(): ((Int) -> Unit)? {
        return onTopScroll
    }

    fun setWpsParseFinished(parseFinished: Boolean) {
        this.wpsParseFinished = parseFinished
    }

    fun setSingClick(isSingClick: Boolean) {
        this.singClick = isSingClick
    }

    fun setSingClick(isSingClick: Boolean?) {
        this.singClick = isSingClick
    }

    fun setDeviceRealHeight(deviceRealHeight: Int?) {
        this.deviceRealHeight = deviceRealHeight
    }

    fun getDeviceRealHeight(): Int? {
        return deviceRealHeight
    }

    fun resetZoom() {
        listView?.let { aPageListView ->
            aPageListView.zoomResetting = true
            // Fit width asks getFitZoom for mode 0 and lays out to width, while fit page asks for
            // mode 1; both record lastZoom and the shared current zoom.
            if (aPageListView.isFitWidth()) {
                val fitZoom = aPageListView.getFitZoom(DEFAULT_VALUE)
                aPageListView.setZoom(fitZoom, true)
                aPageListView.lastZoom = aPageListView.zoom
                RtlState.currentZoom = fitZoom
                // The zoom cap is ten times the fit, so a fit of 0.8 allows up to 8.0.
                PageScroller.maxZoom = fitZoom * 10f
                aPageListView.relayoutFitWidth()
            } else {
                val fitZoom = aPageListView.getFitZoom(1)
                aPageListView.setZoom(fitZoom, true)
                aPageListView.lastZoom = aPageListView.zoom
                RtlState.currentZoom = fitZoom
                PageScroller.maxZoom = fitZoom * 10f
                aPageListView.relayoutFitPage(true)
            }
            // Redraws after the relayout.
            aPageListView.invalidate()
        }
    }

    override fun markPendingClick() {
        pendingClick = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        scrollHandle?.apply {
            // The handle's bounds are in this layout's coordinates, the same space as the event's
            // x and y.
            val currentTop = getY()
            val currentBottom = currentTop + height.toFloat()
            val currentLeft = getX()
            val currentRight = currentLeft + width.toFloat()

            // Only touches outside the handle reach the tap detector, so drags on the handle never
            // count as taps.
            if (ev != null && (ev.x < currentLeft || ev.x > currentRight || ev.y < currentTop || ev.y > currentBottom)) {
                gestureDetector.apply {
                    // Events are tracked only from a down until movement or a cancel ends it.
                    if (isTracking || ev.action == MotionEvent.ACTION_DOWN) {
                        when (ev.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downX = ev.x
                                downY = ev.y
                                isTracking = true
                                // A press task runs after 250 ms unless the touch moves or ends
                                // first.
                                mainHandler.postDelayed(pressRunnable, 250)
                            }

                            MotionEvent.ACTION_MOVE -> {
                                lastX = ev.x
                                lastY = ev.y
                                // Moving more than 100 px on either axis ends tracking and cancels
                                // the press.
                                if (Math.abs(lastX - downX) > 100 || Math.abs(lastY - downY) > 100) {
                                    isTracking = false
                                    mainHandler.removeCallbacks(pressRunnable)
                                }
                            }

                            MotionEvent.ACTION_UP -> {
                                lastX = ev.x
                                lastY = ev.y
                                if (Math.abs(lastX - downX) > 100 || Math.abs(lastY - downY) > 100) {
                                    isTracking = false
                                    mainHandler.removeCallbacks(pressRunnable)
                                } else {
                                    // A short lift cancels the press; the first one waits 400 ms
                                    // for a second, and a second lift inside that window is a
                                    // double tap.
                                    isTracking = false
                                    mainHandler.removeCallbacks(pressRunnable)
                                    // 第二次抬起在延时内到达时按双击处理
                                    if (waitingSecondTap) {
                                        listener.onDoubleTap()
                                        waitingSecondTap = false
                                        mainHandler.removeCallbacks(tapRunnable)
                                    } else {
                                        waitingSecondTap = true
                                        mainHandler.postDelayed(tapRunnable, 400)
                                    }
                                }
                            }

                            MotionEvent.ACTION_CANCEL -> {
                                isTracking = false
                                mainHandler.removeCallbacks(pressRunnable)
                            }
                        }
                    }
                }
            }
        }
        // Every event still reaches the children; tap detection never consumes it.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        /**
         * Serves both as the fallback count or index and as the zero threshold in the offset
         * checks.
         */
        const val DEFAULT_VALUE = 0


        /**
         * 重建滚动手柄，恢复之前的页码与滚动位置
         */
        @JvmStatic
        fun swipeVerticalLater(pageListScrollView: WPSViewerScrollHandleInter) {
            // Lets Java callers reach the private rebuild as a static call.
            pageListScrollView.swipeVerticalLater()
        }
    }
}
