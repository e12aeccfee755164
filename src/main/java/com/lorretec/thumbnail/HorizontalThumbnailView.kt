/*
 * Draws a horizontally scrolling strip of page thumbnails straight onto the canvas, with no child
 * views. Gesture callbacks move scrollOffset, clampScroll keeps it in range and sets the edge
 * flags, and layoutPages places each loaded page and asks ThumbnailCenter for bitmaps of pages
 * near the viewport. onDraw then paints each visible page's background, its bitmap or spinner, a
 * border and a page-label badge. Bitmap results come back by index through pageCache. resetPages
 * must fill pages before layout has anything to place, and layout and page building are skipped
 * whenever the view is not VISIBLE.
 */
package com.lorretec.thumbnail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import app.callbacks.ActionRunnable
import callback.PageGestureCallback
import com.lorretec.thumbnail.loader.ThumbnailCenter
import com.lorretec.thumbnail.page.THorizontalPageImpl
import app.feedback.TaskRunnable
import app.locale.FontHolder
import listener.DisplayModeListener
import listener.PageSizeFactory
import listener.PageStateListener
import locale.LayoutDirectionHelper
import app.share.AppUtils
import java.util.LinkedList
import kotlin.math.abs

/**
 * Receives scroll, tap, zoom, reset and scroll-end callbacks as a PageGestureCallback from its own
 * ThumbnailGestureListener; only scroll and tap change anything.
 */
@SuppressLint("ViewConstructor")
class HorizontalThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonThumnailView(context, attrs, defStyleAttr), PageGestureCallback {

    companion object {

        /**
         * loadState value for a page with no result yet; onDraw counts visible pages in this state
         * as unloaded and schedules a redraw.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * Told the 1-based page number after each accepted scroll, and told of every tap before
     * hit-testing.
     */
    var pageStateListener: PageStateListener? =null
    var displayModeListener: DisplayModeListener? = null
    private var pageSizeFactory: PageSizeFactory? = null
    /**
     * Compared in onDraw against a running index that counts visible pages plus the invisible
     * pages before the first visible one, so it matches a page's position in pages.
     */
    var currentSelectPosition = 0
    /**
     * 1-based page derived from the scroll offset in onScrollBy.
     */
    var currentIndex = 0
    /**
     * Set by clampScroll when the offset is pinned at an end; onScrollBy then ignores movement
     * further in that direction. resetPages and onSizeChanged clear both flags.
     */
    var atStartEdge=false
    var atEndEdge=false
    /**
     * Becomes true after the first onSizeChanged that lays out while visible.
     */
    var laidOut = false
    var isHasLaunchScrollBeforeLayout = false
    var itemMargin = 0
    /**
     * onDraw sets this before posting its delayed redraw, so no second redraw is posted while it
     * stays true.
     */
    var redrawScheduled = false
    /**
     * Changed only through resetPages; it bounds obtainPage indexes and the total strip width used
     * in clampScroll.
     */
    var pageCount = 1
        private set
    /**
     * Horizontal shift of the strip. In LTR it stays in [-(contentWidth - measuredWidth), 0], and
     * in RTL in [0, contentWidth - measuredWidth].
     */
    internal var scrollOffset = 0F
    /**
     * Width-to-height scale given to pages when the fit policy is RATIO.
     */
    private val ratioFitValue = 0.75f
    /**
     * Set from screen width in init (widthPixels / 6, with itemHeight at widthPixels / 5), e.g.
     * 1080 px gives 180 by 216.
     */
    internal var itemWidth = 0
    private var itemHeight = 0
    /**
     * Gap placed before every page and once more after the last one.
     */
    internal var pageSpacing = 0f
    private var placeholderKey = 0

    /**
     * clampScroll force-finishes this helper's fling scroller whenever the offset hits an end.
     */
    private val scrollHelper = ThumbnailGestureListener(this)
    private val paintProvider by lazy { TPagePaintProvider() }
    private val layoutRect by lazy { RectF() }
    /**
     * The background thread starts only on first access to this handler.
     */
    private val postLayoutHandler: Handler by lazy {
        val handlerThread = HandlerThread("thumbnail_post_layout")
        handlerThread.start()
        Handler(handlerThread.looper)
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // 页面状态缓存
    private val pageCache = LinkedHashMap<Int, THorizontalPageImpl>()
    /**
     * Pages in strip order, appended by resetPages. pageCache above keeps page objects by index
     * even after this list is cleared, so they are reused, and the load callbacks look pages up
     * there.
     */
    internal val pages = LinkedList<THorizontalPageImpl>()
    /**
     * Fixed at ORIGIN, so resetPages gives each page scale = viewWidth / viewHeight.
     */
    private val pageFitPolicy =TPageFitPolicy.ORIGIN

    /**
     * Reads the styled attributes by index into paintProvider. If any step throws, the rest of the
     * block is skipped and the array is still recycled in finally.
     */
    init {
        // 10 sp in pixels, the default label text size.
        val defaultFontSizePx = (10 * context.resources.displayMetrics.scaledDensity).toInt()

        if (paintProvider.pageIndexStrokeWidth == 0f) {
            paintProvider.pageIndexPaddingX = 0f
            paintProvider.pageIndexBgHeight = 18 * context.resources.displayMetrics.density

            paintProvider.pageIndexStrokeWidth = 0f
        }
        val array = context.theme.obtainStyledAttributes(
            attrs,
            ThumbnailAttrs.horizontalThumbnailView,
            defStyleAttr,
            0
        )
       try {
            val srcDrawable = array.getDrawable(10)

            // The placeholder drawable is rendered at half the screen width with its aspect kept,
            // e.g. 1080 px and a 200x300 drawable give 540x810. An intrinsic width of 0 throws
            // here and lands in the catch.
            val temporaryBitmap = srcDrawable?.let {
                val widthPx = context.resources.displayMetrics.widthPixels
                val exactWidth = widthPx / 2
                val exactHeight = it.intrinsicHeight * exactWidth / it.intrinsicWidth
                AppUtils.drawableToBitmap(it, exactWidth, exactHeight, Bitmap.Config.ARGB_8888)
            }

            val textRatio = array.getFloat(12, 0.34f)
            val indexRatio = array.getFloat(11, 0.5f)

            // Initialize placeholder info
            temporaryBitmap?.let {TPlaceholder(it, textRatio, indexRatio)}

            // Attribute 2 fills the page background paint, drawn under each bitmap.
            val pageIndexBg = array.getColor(2, Color.WHITE)
            paintProvider.pageBgPaint.color = pageIndexBg

            // Attribute 4 goes both to the badge paint and to pageIndexBgColor, which onDraw
            // reapplies for unselected pages.
            val pageIndexBgColor = array.getColor(4, Color.BLACK)
            array.getFloat(5, 1f)
            paintProvider.pageIndexBgPaint.color = pageIndexBgColor
            paintProvider.pageIndexBgColor = pageIndexBgColor

            val pageIndexColorAttr = array.getColor(8, Color.WHITE)
            paintProvider.pageIndexTextColor = pageIndexColorAttr

            // maxTextSize is where onDraw's label-shrink loop starts for every page.
            val pageIndexTextSize = array.getDimensionPixelSize(9, defaultFontSizePx).toFloat()
            paintProvider.pageIndexTextPaint.textSize = pageIndexTextSize
            paintProvider.maxTextSize = pageIndexTextSize

            paintProvider.pageIndexTextPaint.isFakeBoldText = array.getBoolean(7, false)

            // Spacing defaults to 2 dp when the attribute is absent.
            pageSpacing = array.getDimensionPixelSize(3,
                (2 * context.resources.displayMetrics.density).toInt()).toFloat()

            // Item sizes come from screen width, not view width; setItemWidth/setItemHeight can
            // change them, and pages pick them up in resetPages.
            itemWidth = (context.resources.displayMetrics.widthPixels) / 6
            itemHeight = (context.resources.displayMetrics.widthPixels ) / 5

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            array.recycle()
        }
    }

    /**
     * loadState: 0 is initial, 1 is bitmap ready and 2 is failed. Results for
     * indexes with no cached page, or arriving after detach, are dropped.
     */
    override fun onPageBitmapReady(bitmap: Bitmap?, index: Int) {
        val page = pageCache[index]
        // Nothing is invalidated here; the bitmap shows on the delayed redraw that onDraw keeps
        // scheduling while a visible page is unloaded.
        if (isAttachedToWindow && page != null) {
            page.loadState = 1
            page.bitmap = bitmap
        }
    }

    /**
     * State 2 stops onDraw from counting the page as unloaded and from drawing its spinner.
     */
    override fun onPageLoadFailed(error: Exception?, index: Int) {
        val page = pageCache[index]
        if (isAttachedToWindow && page != null) {
            page.loadState = 2
        }
    }


    /**
     * Adds dx to the offset, clamps it, reports the page under the offset and relays out. At the
     * start edge a positive dx is dropped, and at the end edge a negative one.
     */
    override fun onScrollBy(dx: Float, dy: Float) {
        if(visibility!= VISIBLE){
            return
        }
        if (atStartEdge) {
            if(dx>0){
                return
            }
        }
        if (atEndEdge) {
            if(dx<0){
                return
            }
        }
        atStartEdge=false
        atEndEdge=false
        scrollOffset += dx
        clampScroll()
        // Page from offset over stride, both truncated to Int, e.g. itemWidth 180, spacing 2,
        // offset -400: 400 / 182 = 2, so page 3 is reported.
        val currentPage = abs(scrollOffset).toInt() / (itemWidth + pageSpacing).toInt()
        pageStateListener?.onPageChanged(currentPage+1)
        currentIndex = currentPage + 1
        layoutPages()
    }

    /**
     * Hit-tests the tap against the rects set by the last layoutPages; every page containing the
     * point gets a TaskRunnable posted after 20 ms.
     */
    override fun onPositionChanged(x: Float, y: Float) {
        if(visibility!= VISIBLE){
            return
        }
        pageStateListener?.onPageTapped()
        for (page in pages) {
            if (page.getLocation().contains(x, y)) {
                postDelayed(TaskRunnable(1, page,this), 20)
            }
        }
    }

    /**
     * Zoom, reset and scroll-end gestures leave the strip unchanged.
     */
    override fun onZoomChanged(scale: Float) {
    }

    override fun onReset() {

    }


    override fun onScrollEnd() {
    }

    /**
     * Raw offset, negative in LTR and positive in RTL, as kept by clampScroll.
     */
    fun getScrollOffset() = scrollOffset

    /**
     * Stores the value without clamping or relayout; callers need clampScroll and layoutPages
     * afterwards.
     */
    fun setScrollX(x: Float) {
        scrollOffset = x
    }

    /**
     * Content width is (itemWidth + spacing) * pageCount + spacing, e.g. 180, 2 and 10 pages give
     * 1822. With a 1080 px view the LTR range is [-742, 0]. Content narrower than the view pins
     * the offset to 0 without setting an edge flag.
     */
    fun clampScroll() {
        val the_width = ((itemWidth + pageSpacing) * pageCount.toFloat() + pageSpacing).toFloat()
        if (the_width < measuredWidth) {
            scrollOffset = 0f
        } else {
            val isRTL = LayoutDirectionHelper.Impl.getLayoutDirection(context.resources.configuration.locale)== View.LAYOUT_DIRECTION_RTL
            // In RTL the range is mirrored: 0 sets atEndEdge and the positive maximum sets
            // atStartEdge.
            if (isRTL) {
                    if (scrollOffset <= 0) {
                        scrollOffset = 0f
                        atEndEdge = true
                        scrollHelper.flingRunner.scroller.forceFinished(true)
                    } else if (scrollOffset >= the_width - measuredWidth) {
                        scrollOffset = the_width - measuredWidth
                        atStartEdge = true
                        scrollHelper.flingRunner.scroller.forceFinished(true)
                    }
            } else {
                if (scrollOffset >= 0) {
                    scrollOffset = 0f
                    atStartEdge=true
                    scrollHelper.flingRunner.scroller.forceFinished(true)
                } else if (scrollOffset <= -(the_width - measuredWidth)) {
                    scrollOffset = -(the_width - measuredWidth)
                    atEndEdge=true
                    scrollHelper.flingRunner.scroller.forceFinished(true)
                }
            }
        }
    }


    // A width of 300 or a height of 400 leaves that size unchanged
    fun obtainPage(index: Int, width: Int, height: Int): THorizontalPageImpl? {
        // Each index maps to one cached page object: an existing one is resized and returned,
        // otherwise one is created and stored.
        if (!(index in 0 until pageCount)) return null
        var page = pageCache[index]
        if (page != null) {
            if (width!= 300) page.setViewWidth(width)
            if (height != 400) page.setViewHeight(height)
        } else {
            page = THorizontalPageImpl(context, index).apply {
                if (width != 300) setViewWidth(width)
                if (height != 400) setViewHeight(height)
            }
            pageCache[index] = page
        }
        return page
    }

    /**
     * Places every loaded page in pages order and starts a new request generation. Pages within
     * one view width beyond either side get visible = true and either a bitmap request or a
     * refreshed generation on their existing task.
     */
    fun layoutPages() {
        if(visibility!= VISIBLE) return
        val isRTL = LayoutDirectionHelper.Impl.getLayoutDirection(context.resources.configuration.locale)== View.LAYOUT_DIRECTION_RTL
        var index = 0
        // Centres items vertically, e.g. height 300 and itemHeight 216 give top 42; a view shorter
        // than the item gets top 0.
        val zeroTop = (measuredHeight-itemHeight)/2
        val baseTop = if (zeroTop<0) 0 else zeroTop
        // A fresh nanoTime generation is stored in ThumbnailCenter, and the pending queue is
        // cleared, so only requests from this pass stay queued.
        val generation = System.nanoTime()
        ThumbnailCenter.idCounter.set(generation)
        ThumbnailCenter.pendingQueue.clear()

        pages.forEach { currentPage ->
            if (!currentPage.loaded) return@forEach
            val space = pageSpacing
            if (isRTL) {
                layoutRect.right = (measuredWidth - space) + scrollOffset - (itemWidth + space) * index
                layoutRect.left = layoutRect.right - currentPage.initialWidth
            } else {
                // LTR left = (itemWidth + space) * index + space + offset, e.g. index 2, 180, 2,
                // offset -100 gives 364 + 2 - 100 = 266. RTL mirrors this from the right edge.
                layoutRect.left = (itemWidth + space) * index + space + scrollOffset
                layoutRect.right = layoutRect.left + currentPage.initialWidth
            }
            layoutRect.top = baseTop.toFloat()
            layoutRect.bottom = layoutRect.top + currentPage.initialHeight
            currentPage.getLocation().set(layoutRect)
            // Keeps a one-view-width margin on each side, so neighbouring pages load before they
            // scroll in.
            if (layoutRect.left> -measuredWidth && layoutRect.right<measuredWidth* 2) {
                currentPage.visible = true
                if (currentPage.loaded) {
                    // Pages whose bitmap is too narrow are requested at their true size scaled to
                    // their view size.
                    if (!currentPage.hasEnoughWidth()) {
                        ThumbnailCenter.submit(
                            index = currentPage.index,
                            trueWidth = currentPage.pageWidth,
                            trueHeight = currentPage.pageHeight,
                            targetWidth = currentPage.viewWidth,
                            targetHeight = currentPage.viewHeight,
                            generation = generation,
                            host = this
                        )
                    } else {
                        ThumbnailCenter.loadingTasks[currentPage.index]?.generation = generation
                    }
                }
            } else {
                currentPage.visible = false
            }
            index++
        }
        invalidate()
    }

    /**
     * clear = true empties pages and unmarks them, but pageCache keeps the objects. pageCount is
     * stored even while hidden. If pages already holds pageCount or more, nothing is appended or
     * removed.
     */
    fun resetPages(pages: Int, clear: Boolean) {
        if (clear) {
            this.pages.forEach { it.loaded = false }
            this.pages.clear()
        }
        pageCount = pages
        atStartEdge=false
        atEndEdge=false

        if(visibility!= VISIBLE) return
        if (visibility == VISIBLE) {
            val start = this.pages.size
            if (start in 0 until pageCount) {
                for (i in start until pageCount) {
                    val page = if (i in 0 until pageCount) {
                        // Size comes from pageSizeFactory when set; otherwise 300 and 400 tell
                        // obtainPage to keep the page's current size.
                        pageCache[i] ?: run {
                            pageSizeFactory?.getPageSize(i)?.let { obtainPage(i, it.x, it.y) }
                                ?: obtainPage(i, 300, 400)
                        }
                    } else {
                        null
                    }?.apply {
                        // Every page is forced to item size. pageHeight follows pageWidth / scale,
                        // e.g. 180 / 0.75 = 240.
                        if (initialWidth != itemWidth.toFloat()) initialWidth = itemWidth.toFloat()
                        if (initialHeight != itemHeight.toFloat()) initialHeight = itemHeight.toFloat()
                        if (pageWidth != itemWidth) {
                            pageWidth = itemWidth
                            pageHeight = (pageWidth / scale).toInt()
                        }
                        // Runs once per page, when its policy differs. With ORIGIN, a 300x400 view
                        // size gives scale 0.75, and pageHeight is recomputed with it.
                        if (fitPolicy != pageFitPolicy) {
                            fitPolicy = pageFitPolicy
                            scale = if (fitPolicy == TPageFitPolicy.RATIO) ratioFitValue else viewWidth.toFloat()/ viewHeight.toFloat()
                            pageHeight = (pageWidth / scale).toInt()
                        }
                        // The spinner is created once per page and kept.
                        if (loadingDrawer==null) loadingDrawer = LoadingArcDrawer(this@HorizontalThumbnailView,placeholderKey)
                    }
                    // Marking appended pages loaded is what lets layoutPages place them.
                    page?.let {
                        this.pages.addLast(it)
                        it.loaded = true
                    }
                }
            }
            this.layoutPages()
        }
    }

    /**
     * Resets ThumbnailCenter and flags it for draining; load results that arrive afterwards are
     * dropped by the callbacks above.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThumbnailCenter.softReset()
        ThumbnailCenter.drainScheduled.set(true)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        var index = 0
        var drawnVisible = false
        var unloadedCount =0
        pages.forEach { page ->
            if (!page.visible)
            {
                // 可见页之前的不可见页仍计入序号
                if(!drawnVisible){
                    index++
                }
                return@forEach
            }
            if (page.loadState == DEFAULT_STATE  || page.loadState == 1&& page.bitmap == null) {
                unloadedCount++
            }
             else if(page.loadState == 1){
                page.bitmap?.let {
                    if(it.isRecycled)  {
                        unloadedCount++
                    }
                }
            }
            val paints = paintProvider
            val bitmapRect = page.getLocation()
            val selected = index == currentSelectPosition
            val isError = page.loadState == 2
            // Failed pages show only the background, with no spinner.
            val spinner = if (isError) null else page.loadingDrawer

            //绘制背景
            canvas.drawRect(page.getLocation(),paints.pageBgPaint)
            //绘制内容
            page.bitmap?.let {
                if (!it.isRecycled) {
                    it.width
                    it.height
                    page.getLocation().toString()
                    page.getLocation().width()
                    page.getLocation().height()
                    // Fits the bitmap inside the page keeping aspect, e.g. 300x400 into 180x216:
                    // 1.67 < 1.85 takes the else branch, d = 216 * 0.75 = 162, leaving 9 px bars
                    // left and right.
                    if (it.width * 1.0f / page.getLocation().width() > it.height * 1.0f / page.getLocation().height()) {
                        page.getBitmapSrc().set(0, 0, it.width, it.height)
                        val d = page.getLocation().width() * (it.height * 1.0f / it.width)
                        page.getBitmapDst().set(page.getLocation().left,page.getLocation().top + (page.getLocation().height() - d) / 2f,page.getLocation().right,page.getLocation().bottom - (page.getLocation().height() - d) / 2f)
                    } else {
                        page.getBitmapSrc().set(0, 0, it.width, it.height)
                        val d = page.getLocation().height() * (it.width * 1.0f / it.height)
                        page.getBitmapDst().set(page.getLocation().left + (page.getLocation().width() - d) / 2f,page.getLocation().top,page.getLocation().right - (page.getLocation().width() - d) / 2f,page.getLocation().bottom)
                    }
        page.getBitmapSrc().toString()
        page.getBitmapSrc().width()
        page.getBitmapSrc().height()
                page.getBitmapDst().toString()
        page.getBitmapDst().width()
        page.getBitmapDst().height()
                    canvas.drawBitmap(it,page.getBitmapSrc(),page.getBitmapDst(),paints.pageBgPaint)
                } else spinner?.draw(canvas, paints.pageBgPaint, bitmapRect)
            } ?: spinner?.draw(canvas, paints.pageBgPaint, bitmapRect)

            // 下为绘制指示器
            val textPaint = paints.pageIndexTextPaint
            val text = page.label
            // labelWidth is the measured label width in pixels. When the label plus padding and
            // strokes is wider than the page, the size drops 1px at a time from maxTextSize until
            // it fits or reaches minTextSize.
            textPaint.textSize = paints.maxTextSize
            page.labelWidth = textPaint.measureText(text)
            if (LayoutDirectionHelper.Impl.getLayoutDirection(context.resources.configuration.locale)==View.LAYOUT_DIRECTION_RTL) {
                if (page.labelWidth + paints.pageIndexPaddingX * 2 + paintProvider.pageIndexStrokeWidth * 2 > page.getLocation().width()) {
                    var size = paints.maxTextSize
                    while (size > paints.minTextSize) {
                        size--
                        textPaint.textSize = size
                        page.labelWidth = textPaint.measureText(text)
                        if (page.labelWidth + paints.pageIndexPaddingX * 2 + paintProvider.pageIndexStrokeWidth * 2 <= page.getLocation().width()) break
                    }
                }
            } else {
                if (page.labelWidth + paints.pageIndexPaddingX * 2 + paintProvider.pageIndexStrokeWidth * 2 > page.getLocation().width()) {
                    var size = paints.maxTextSize
                    while (size > paints.minTextSize) {
                        size--
                        textPaint.textSize = size
                        page.labelWidth = textPaint.measureText(text)
                        if (page.labelWidth + paints.pageIndexPaddingX * 2 + paintProvider.pageIndexStrokeWidth * 2 <= page.getLocation().width()) break
                    }
                }
            }
            // A label that is still too wide after shrinking gets a full-width badge (visible2).
            // Otherwise the badge hugs the label, at the bottom-left in RTL and bottom-right in
            // LTR, pageIndexBgHeight tall and inset by the stroke width.
            if (LayoutDirectionHelper.Impl.getLayoutDirection(context.resources.configuration.locale)==View.LAYOUT_DIRECTION_RTL) {
                if (page.labelWidth + paints.pageIndexPaddingX * 2 + paintProvider.pageIndexStrokeWidth * 2 > page.getLocation().width()) {
                    page.visible2 = true
                    page.getIndexTextRect().set(page.getLocation().left + paints.pageIndexStrokeWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth - paints.pageIndexBgHeight,page.getLocation().right - paints.pageIndexStrokeWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth)
                } else {
                    page.visible2 = false
                    page.getIndexTextRect().set(page.getLocation().left + paints.pageIndexStrokeWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth - paints.pageIndexBgHeight,page.getLocation().left + paints.pageIndexStrokeWidth + paints.pageIndexPaddingX * 2 + page.labelWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth)
                }
            } else {
                if (page.labelWidth + paints.pageIndexPaddingX * 2 + paintProvider.pageIndexStrokeWidth * 2 > page.getLocation().width()) {
                    page.visible2 = true
                    page.getIndexTextRect().set(page.getLocation().left + paints.pageIndexStrokeWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth - paints.pageIndexBgHeight,page.getLocation().right - paints.pageIndexStrokeWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth)
                } else {
                    page.visible2 = false
                    page.getIndexTextRect().set(page.getLocation().right - (paints.pageIndexPaddingX * 2 + paints.pageIndexStrokeWidth + page.labelWidth),page.getLocation().bottom - paints.pageIndexStrokeWidth - paints.pageIndexBgHeight,page.getLocation().right - paints.pageIndexStrokeWidth,page.getLocation().bottom - paints.pageIndexStrokeWidth)
                }
            }
            //1. 获取字体度量
            val fontMetrics = paints.pageIndexTextPaint.fontMetrics
            val backgroundPaint: Paint
            // Selected pages use the select color for both the border and the badge; others use
            // pageIndexBgColor.
            if (selected) {

                paints.pageBorderPaint.color =paints.pageIndexSelectColor
                paints.pageIndexBgPaint.color =paints.pageIndexSelectColor
                backgroundPaint=paints.pageBorderPaint
            }
            else
            {
                paints.pageBorderPaint.color =paints.pageIndexBgColor
                paints.pageIndexBgPaint.color =paints.pageIndexBgColor
                backgroundPaint=paints.pageBorderPaint
            }
            canvas.drawRoundRect(page.getLocation(), paints.pageIndexStrokeCorner, paints.pageIndexStrokeCorner, backgroundPaint)

            canvas.drawRoundRect(page.getIndexTextRect(), paints.pageIndexStrokeCorner, paints.pageIndexStrokeCorner, paints.pageIndexBgPaint)

            // Overdrawing square rects leaves some badge corners rounded. Full width keeps only
            // the bottom two. LTR keeps top-left and bottom-right, and RTL keeps top-right and
            // bottom-left.
            if (page.visible2) {
                val shadowRect = RectF(page.getIndexTextRect())
                shadowRect.bottom -= paints.pageIndexStrokeCorner
                canvas.drawRect(shadowRect, paints.pageIndexBgPaint)

            } else {
                if (LayoutDirectionHelper.Impl.getLayoutDirection(context.resources.configuration.locale)==View.LAYOUT_DIRECTION_RTL) {
                    val shadowRect = RectF(
                        page.getIndexTextRect().left,
                        page.getIndexTextRect().top,
                        page.getIndexTextRect().right - paints.pageIndexStrokeCorner,
                        page.getIndexTextRect().bottom - paints.pageIndexStrokeCorner
                    )

                    canvas.drawRect(shadowRect, paints.pageIndexBgPaint)

                    val shadowRect2 = RectF(
                        page.getIndexTextRect().left + paints.pageIndexStrokeCorner,
                        page.getIndexTextRect().top + paints.pageIndexStrokeCorner,
                        page.getIndexTextRect().right,
                        page.getIndexTextRect().bottom
                    )

                    canvas.drawRect(shadowRect2, paints.pageIndexBgPaint)
                } else {
                    val shadowRect = RectF(
                        page.getIndexTextRect().left + paints.pageIndexStrokeCorner,
                        page.getIndexTextRect().top,
                        page.getIndexTextRect().right,
                        page.getIndexTextRect().bottom - paints.pageIndexStrokeCorner
                    )

                    canvas.drawRect(shadowRect, paints.pageIndexBgPaint)

                    val shadowRect2 = RectF(
                        page.getIndexTextRect().left,
                        page.getIndexTextRect().top + paints.pageIndexStrokeCorner,
                        page.getIndexTextRect().right - paints.pageIndexStrokeCorner,
                        page.getIndexTextRect().bottom
                    )

                    canvas.drawRect(shadowRect2, paints.pageIndexBgPaint)
                }
            }
            // The paint is shared, so the color and typeface are reset on every page.
            if (selected) {
                paints.pageIndexTextPaint.color =paints.pageIndexSelectTextColor
                paints.pageIndexTextPaint.typeface =FontHolder.getInstance().extraBold
            }
            else
            {
                paints.pageIndexTextPaint.color =paints.pageIndexTextColor
                paints.pageIndexTextPaint.typeface =FontHolder.getInstance().semiBold
            }


            // Centres the label: x = badge centre minus half the label width, baseline = badge
            // centre minus (top + bottom) / 2 of the font metrics.
            canvas.drawText(
                text,
                page.getIndexTextRect().left + page.getIndexTextRect().width() / 2f - page.labelWidth / 2f,
                (page.getIndexTextRect().bottom + page.getIndexTextRect().top) / 2f - (fontMetrics.top + fontMetrics.bottom) / 2,

                paints.pageIndexTextPaint)
            drawnVisible = true
            index++
        }

        // 发现有视窗区的指定页处于缺页状态，延迟重绘
        if (unloadedCount > 0 && !redrawScheduled) {
            redrawScheduled = true
            postDelayed(ActionRunnable(this,3), 30)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cache budget is raised to at least three ARGB frames of the view, e.g. 1080x300
        // gives 3,888,000 bytes, and never lowered here.
        ThumbnailCenter.maxCacheBytes = Math.max((w * h * 4) * 3L, ThumbnailCenter.maxCacheBytes)
        // Edge flags are cleared so clampScroll recomputes them for the new width before the
        // optional relayout.
        atStartEdge=false
        atEndEdge=false
        clampScroll()
        if(visibility!= VISIBLE) return
        layoutPages()
        this.laidOut = true
    }

    /**
     * Layout stride and clamping use the new width at once; existing pages take it at their next
     * resetPages.
     */
    fun setItemWidth(itemWidth: Int) {
        this.itemWidth = itemWidth
    }

    fun setItemHeight(itemHeight: Int) {
        this.itemHeight = itemHeight
    }

    fun setPageIndexBgColor(pageIndexBgColor: Int) {
        // The color is not applied to the drawing.
    }

    /**
     * Drawn in onDraw for the page at currentSelectPosition.
     */
    fun setPageIndexSelectColor(pageIndexSelectColor: Int) {
        paintProvider.pageIndexSelectColor = pageIndexSelectColor
    }

    /**
     * Lower bound for onDraw's 1px-per-step label shrink.
     */
    fun setIndexMinTextSize(n: Float) {
        paintProvider.minTextSize = n
    }

    fun setIndexPaddingX(padding: Float) {
        paintProvider.pageIndexPaddingX = padding
    }

    fun setPageIndexBgHeight(pageIndexBgHeight: Float) {
        paintProvider.pageIndexBgHeight = pageIndexBgHeight
    }

    fun setPageIndexSelectStrokeCorner(pageIndexSelectStrokeCorner: Float) {
        paintProvider.pageIndexStrokeCorner = pageIndexSelectStrokeCorner
    }

    /**
     * Sets the stroke width of the border paint drawn around each page.
     */
    fun setPageIndexSelectStrokeWidth(pageIndexSelectStrokeWidth: Float) {
        paintProvider.pageBorderPaint.strokeWidth = pageIndexSelectStrokeWidth
    }

    /**
     * Used in resetPages only for indexes not already in pageCache.
     */
    fun setPageSizeFactory(factory: PageSizeFactory) {
        this.pageSizeFactory = factory
    }

    fun setOnDisplayModeChangeListener(listener: DisplayModeListener) {
        this.displayModeListener = listener
    }

    fun setOnPageStateChangeListener(listener: PageStateListener) {
        this.pageStateListener = listener
    }

    /**
     * Ignored when hidden or for negative positions; otherwise a ThumbnailScrollTask is posted to
     * the UI queue.
     */
    fun setSelectPositionAndRefreshUI(position: Int) {
        if(visibility!= VISIBLE) return
        if (position < 0) {
            return
        }

        post(ThumbnailScrollTask(this, position,0))
    }

    /**
     * Becoming visible appends any missing pages for the current pageCount and lays them out.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) resetPages(pageCount, false)
    }
}
