/*
 * Lays out page thumbnails in a pinch-zoomable, vertically scrolling grid, requests their bitmaps
 * through ThumbnailCenter and paints each with a page label badge. Gesture callbacks (scroll,
 * zoom, tap, reset, end) update the anchor row, the column count and the live page width, then
 * call layoutPages. layoutPages rebuilds visiblePages around the anchor row and gives each page
 * its on-screen rectangle. updateGridMetrics must run after gridCount or the measured width
 * changes, because layoutPages and onZoomChanged read the widths and row bounds it derives. onDraw
 * and onPositionChanged work only from visiblePages and the rectangles of the last layout pass.
 */
package com.lorretec.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.lorretec.thumbnail.loader.ThumbnailCenter
import com.lorretec.thumbnail.page.TPageImpl
import app.share.AppUtils
import listener.DisplayModeListener
import listener.PageSizeFactory
import listener.PageStateListener
import callback.PageGestureCallback
import locale.LayoutDirectionHelper
import task.DelayedMenuTask
import java.util.LinkedList

// Thumbnail grid view composing CommonThumnailView with grid pagination, gestures, and painting.
class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonThumnailView(context, attrs, defStyleAttr), PageGestureCallback {
    private var pageStateListener: PageStateListener? = null
    private var displayModeListener: DisplayModeListener? = null
    private var pageSizeFactory: PageSizeFactory? = null
    /**
     * Index of the first page of the anchor row; onScrollBy stores row * gridCount here and
     * layoutPages rounds it down to a row start, so it must stay below pageCount or getPage
     * throws.
     */
    var currentIndex = 0
    /**
     * Column count, used as a divisor in row and column arithmetic, so it must stay positive; zoom
     * keeps it between minColumns and maxColumns.
     */
    private var gridCount = 0
    /**
     * Column width that fills the measured width with pageSpacing at both sides and between
     * columns. With width 1000, spacing 10 and 3 columns: (1000 - 40) / 3 = 320.
     */
    private var basePageWidth = 0f
    /**
     * Drawn page width during a pinch; onZoomChanged multiplies it by each factor, and reset,
     * scroll end, size change and column changes put it back to basePageWidth.
     */
    private var scaledPageWidth = 0f
    /**
     * Row of the last page: with 10 pages and 3 columns, (10 - 1) / 3 = 3.
     */
    private var lastRowIndex = 0
    /**
     * Column of the last page in its row, 9 % 3 = 0 in the same example; layoutPages uses it to
     * close a partly filled last row.
     */
    private var lastPageColumn = 0
    private var totalContentWidth = 0f
    /**
     * Column width with one more column, capped at maxColumns, where it equals basePageWidth;
     * onZoomChanged adds a column once the free space left by shrinking exceeds it.
     */
    private var fitPageWidth = 0f
    /**
     * Set by layoutPages when content is pinned to an edge; onScrollBy then ignores movement
     * further past that edge until a reset, size change, grid change or opposite scroll clears it.
     */
    private var atTopEdge = false
    private var atBottomEdge = false
    /**
     * Raised by updateGridMetrics and consumed by the next layoutPages, which then calls
     * onLayoutChanged once.
     */
    private var layoutDirty = false
    var minColumns = 1
        set(value) {
            // A new minimum is kept only if it is below maxColumns; with the default maximum of 6,
            // values of 6 or more are ignored.
            if (value != field && value < maxColumns) {
                field = value
            }
        }
    var maxColumns = 6
        set(value) {
            // A new maximum is kept only if it is above minColumns.
            if (value != field && value > minColumns) {
                field = value
            }
        }
    var pageCount = 1
        set(value) {
            field = value
            // lastPageColumn is left to updateGridMetrics. The initial value 1 bypasses this
            // setter, so init computes lastRowIndex itself.
            lastRowIndex = (pageCount - 1) / gridCount
            atTopEdge = false
            atBottomEdge = false
        }
    /**
     * Pages by index, created on demand by getOrCreatePage and reused across passes with their
     * bitmap, size and column data.
     */
    private val pageMap = LinkedHashMap<Int, TPageImpl>()
    /**
     * Pages placed by the latest layoutPages, in index order and starting at a row start.
     */
    private val visiblePages = LinkedList<TPageImpl>()

    /**
     * One rectangle reused for every page in layoutPages before being copied into the page
     * location.
     */
    private val layoutRectFLazy = lazy { RectF() }
    private val layoutRectF by layoutRectFLazy
    /**
     * A var so onDetachedFromWindow can swap in a fresh lazy after quitting the thread; the getter
     * always reads the current one.
     */
    private var postLayoutHandlerLazy = newPostLayoutHandler()
    private val postLayoutHandler: Handler get() = postLayoutHandlerLazy.value
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val mainHandler by mainHandlerLazy
    /**
     * Gets this view as its callback; layoutPages stops its fling scroller once an edge is
     * reached.
     */
    private val scrollHelper = ThumbnailGestureListener(this)
    private var fitPolicy = TPageFitPolicy.ORIGIN
        set(value) {
            // Because preparePage compares each page's stored policy with this one, a change makes
            // every page recompute its scale on the next layout.
            field = value
            fitRatio = 0.75f
            // Drop pending layout posts so only the latest one runs
            postLayoutHandler.removeCallbacksAndMessages(null)
            postLayoutHandler.post { invalidateOnMainThread(this) }
        }
    /**
     * Width-to-height ratio for the RATIO policy: a page 320 wide gets height (320 / 0.75).toInt()
     * = 426.
     */
    private var fitRatio = 0.75f
    private val paintProviderLazy = lazy { TPagePaintProvider() }
    private val paintProvider by paintProviderLazy
    /**
     * Null when the theme gives no placeholder drawable; onDraw then draws nothing for pages
     * without a usable bitmap.
     */
    private var placeholder: TPlaceholder? = null
    /**
     * Gap between columns and rows, also used as the outer margin, so a row has gridCount + 1
     * horizontal gaps.
     */
    private var pageSpacing = 0f

    override fun onReset() {
        // The mode change is reported only while the grid is at its smallest column count.
        if (gridCount == minColumns) {
            displayModeListener?.onDisplayModeChange()
        }
        atTopEdge = false
        atBottomEdge = false
        scaledPageWidth = basePageWidth
        if (visibility != VISIBLE) return
        layoutPages(0f, 0f)
    }

    override fun onScrollBy(distanceX: Float, distanceY: Float) {
        if (visibility != VISIBLE) return
        // A zero vertical distance counts as zoom, so the anchor row stays; positive moves content
        // down (earlier rows come in), negative moves it up.
        val action = when {
            distanceY == 0f -> TAction.ZOOM
            else -> when {
                distanceY > 0f -> {
                    TAction.SCROLL_DOWN
                }

                distanceY < 0f -> {
                    TAction.SCROLL_UP
                }

                else -> {
                    TAction.ZOOM
                }
            }
        }

        // The search uses rectangles from the previous layout, before this distance is applied, to
        // find the first row still on screen.
        val count = pageCount
        var index = currentIndex
        // If currentIndex is out of range, the anchor is left unchanged.
        if (index in 0 until count) {
            index /= gridCount
            var continueLoop = true
            // Rows in 0..lastRowIndex keep index * gridCount a valid page, so getPage cannot throw
            // here.
            while (index in 0..lastRowIndex && continueLoop) {
                val page = getPage(index * gridCount)
                // Same refresh as preparePage: with 3 columns, page 7 becomes column 1 of row 2.
                if (page.sampleSize != gridCount) {
                    page.sampleSize = gridCount
                    page.pageIndex = page.index % gridCount
                    page.sampleCount = page.index / gridCount
                }
                when (action) {
                    TAction.SCROLL_UP -> {
                        // A row whose first page ends above the view top is skipped forward.
                        if (page.getLocation().bottom < 0) {
                            index++
                        } else {
                            continueLoop = false
                        }
                    }

                    TAction.SCROLL_DOWN -> {
                        // Steps back while the row's first page starts below the view top, so an
                        // earlier row can reach into view.
                        if (page.getLocation().top > 0) {
                            index--
                        } else {
                            continueLoop = false
                        }
                    }

                    TAction.SCROLL_LEFT -> {

                    }

                    TAction.SCROLL_RIGHT -> {

                    }

                    TAction.ZOOM -> {
                        continueLoop = false
                    }
                }
            }
            // The walk can step one past either end, such as lastRowIndex + 1, so it is clamped
            // back.
            val index2 = maxOf(0, minOf(index, lastRowIndex))
            val newPageIndex = index2 * gridCount
            if (newPageIndex != currentIndex) {
                // The listener receives the first page index of the new anchor row, not a row
                // number.
                pageStateListener?.onPageChanged(newPageIndex)
                currentIndex = newPageIndex
            }
        }
        // Movement past an edge is dropped without relayout, though the row search above has
        // already run.
        if ((atTopEdge && distanceY > 0f) || (atBottomEdge && distanceY < 0f)) return
        atTopEdge = false
        atBottomEdge = false
        layoutPages(0f, distanceY)
    }

    override fun onZoomChanged(scaleFactor: Float) {
        if (visibility != VISIBLE) return
        // 1 means no change, and a non-positive factor would zero or flip the width.
        if (scaleFactor == 1f || scaleFactor <= 0f) return
        // Scale thumbnails when pinching to adjust column and page width.
        scaledPageWidth *= scaleFactor
        val pageWidth = scaledPageWidth
        totalContentWidth = pageWidth * gridCount + pageSpacing * (gridCount + 1)
        // Free horizontal space, negative when the row overflows; layoutPages receives half of it
        // to centre the row.
        var offsetX = measuredWidth - totalContentWidth
        when {
            scaleFactor < 1f -> {
                //玩家缩小当前页实例宽度
                if ((measuredWidth - totalContentWidth) > fitPageWidth) {
                    // A column is added only below maxColumns and when there are more pages than
                    // columns; the width then snaps to the new basePageWidth.
                    if (gridCount < maxColumns && pageCount > gridCount) {
                        gridCount += 1
                        updateGridMetrics()
                        scaledPageWidth = basePageWidth
                        offsetX = 0f
                    } else if (gridCount == maxColumns || pageCount == gridCount) {
                        offsetX = fitPageWidth
                        scaledPageWidth =
                            (measuredWidth - offsetX - pageSpacing * (gridCount + 1)) / gridCount
                    }
                }
            }

            scaleFactor > 1f -> {
                // Zooming in acts only once the row is wider than the view, e.g. 352 * 3 + 40 =
                // 1096 > 1000.
                if (totalContentWidth > measuredWidth) {
                    //玩家放大当前页实例宽度
                    if (gridCount > minColumns) {
                        // scaledPageWidth keeps its pinched value until onScrollEnd or onReset
                        // restores the new base width.
                        gridCount -= 1
                        updateGridMetrics()
                    } else { //已超过最值
                        scaledPageWidth = basePageWidth
                        offsetX = 0f
                    }
                }
            }
        }
        layoutPages(offsetX / 2, 0f)
    }

    override fun onScrollEnd() {
        // Reset even while hidden, so the next visible layout starts from the base width.
        scaledPageWidth = basePageWidth
        if (visibility != VISIBLE) return
        layoutPages(0f, 0f)
    }

    override fun onPositionChanged(x: Float, y: Float) {
        if (visibility != VISIBLE) return
        // Every visible page containing the point is reported as a click and also triggers a
        // display mode change.
        visiblePages.forEach { page ->
            if (page.getLocation().contains(x, y)) {
                pageStateListener?.onPageClick(page.index)
                displayModeListener?.onDisplayModeChange()
            }
        }
    }

    override fun onPageBitmapReady(bitmap: Bitmap?, index: Int) {
        // Bitmaps for indexes not in pageMap, or arriving while detached, are dropped.
        pageMap[index]?.let { page ->
            if (isAttachedToWindow) {
                page.bitmap = bitmap
                // Only pages of the latest pass need a redraw; postInvalidate may be called from
                // any thread.
                if (page.loaded) {
                    postInvalidate()
                }
            }
        }
    }

    override fun onPageLoadFailed(error: Exception?, index: Int) {
    }

    fun layoutPages(offsetX: Float, offsetY: Float) {
        if (visibility != VISIBLE) return
        // The previous pass's flags are cleared, so loaded marks only pages of this pass.
        for (it in visiblePages) {
            it.loaded = false
        }
        visiblePages.clear()
        // Start layout from the current row and fill the viewport upward and downward.
        val firstIndex = (currentIndex / gridCount) * gridCount
        val page = getPage(firstIndex)

        // The anchor row keeps its previous top plus the scroll delta, and both passes grow
        // outward from it.
        var downwardTop = page.getLocation().top + offsetY
        var upwardTop = downwardTop
        var upPageIndex = firstIndex - 1
        var heightOffset = 0f
        // Walks back until half a screen above the view is covered. upwardTop moves only at a
        // column-0 page, so the loop stops right after a row start and the list begins at one.
        while (upPageIndex in 0 until pageCount && upwardTop > -measuredHeight / 2) {
            val tpage = preparePage(upPageIndex)
            // Row height is the tallest page seen in the row so far.
            heightOffset = maxOf(heightOffset, tpage.initialHeight.toFloat())
            if (tpage.pageIndex == 0) {
                upwardTop -= pageSpacing + heightOffset
                heightOffset = 0f
            }
            // Prepending keeps visiblePages in index order.
            visiblePages.addFirst(tpage)
            tpage.loaded = true
            upPageIndex--
        }

        var downPageIndex = firstIndex
        heightOffset = 0f
        // Fills forward to one and a half screens; downwardTop ends at the bottom of the last row
        // placed, with no spacing after the final row.
        while (downPageIndex in 0 until pageCount && downwardTop < measuredHeight * 3 / 2) {
            val currentPage = preparePage(downPageIndex)
            heightOffset = maxOf(heightOffset, currentPage.initialHeight.toFloat())
            if (currentPage.pageIndex == gridCount - 1) {
                downwardTop += heightOffset
                if (currentPage.sampleCount != lastRowIndex) {
                    downwardTop += pageSpacing
                }
                heightOffset = 0f
            } else {
                // Closes a partly filled last row: with 10 pages and 3 columns, page 9 is column 0
                // of row 3 and adds its height here.
                if (currentPage.sampleCount == lastRowIndex && currentPage.pageIndex == lastPageColumn) {
                    downwardTop += heightOffset
                    heightOffset = 0f
                }
            }
            visiblePages.addLast(currentPage)
            currentPage.loaded = true
            downPageIndex++
        }

        // Clamp scrolling to top or bottom when content edges are reached.
        if (downwardTop < measuredHeight) {
            // Content ending above the view bottom is shifted down by the gap so the last row
            // meets the bottom.
            upwardTop += measuredHeight - downwardTop
            atBottomEdge = true
        }
        // The top clamp runs last, so content shorter than the view is pinned to the top even when
        // the bottom edge is also flagged.
        if (upwardTop > 0) {
            atTopEdge = true
            upwardTop = 0f
        }
        if (atTopEdge || atBottomEdge) {
            scrollHelper.flingRunner.scroller.forceFinished(true)
        }
        if (layoutDirty) {
            layoutDirty = false
            pageStateListener?.onLayoutChanged()
        }
        if (visibility == VISIBLE) {
            val locale = context.resources.configuration.locale
            var isRtl = false
            if (LayoutDirectionHelper.Impl.getLayoutDirection(locale) == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true
            }
            // In right-to-left locales rows start at the right edge and grow leftward.
            var rowStart = if (isRtl) width - (offsetX + pageSpacing) else pageSpacing + offsetX
            var rowY = upwardTop
            var lastColumn = gridCount - 1
            // Each pass gets a fresh id from System.nanoTime, stored in ThumbnailCenter before its
            // pendingQueue is cleared.
            val requestId = System.nanoTime()
            ThumbnailCenter.apply {
                idCounter.set(requestId)
                pendingQueue.clear()
            }
            heightOffset = 0f
            for (it in visiblePages) {
                if (it.loaded) {
                    // When hasEnoughWidth is true, the existing ThumbnailCenter task only gets
                    // this pass's id; otherwise a load is requested with this view as callback,
                    // and only when there is more than one column.
                    if (it.hasEnoughWidth()) {
                        ThumbnailCenter.tasks[it.index]?.generation = requestId
                    } else {
                        if (gridCount > 1) {
                            ThumbnailCenter.load(
                                it.index,
                                it.pageWidth,
                                it.pageHeight,
                                it.viewWidth,
                                it.viewHeight,
                                requestId,
                                this
                            )
                        }
                    }
                }

                // The rectangle uses the drawn width initialWidth, not the load width pageWidth.
                layoutRectF.apply {
                    if (isRtl) {
                        right = rowStart
                        left = right - it.initialWidth
                    } else {
                        left = rowStart
                        right = left + it.initialWidth
                    }
                    top = rowY
                    bottom = top + it.initialHeight
                }
                it.getLocation().set(layoutRectF)
                heightOffset = maxOf(heightOffset, it.initialHeight.toFloat())
                // After a row's last column the next row starts below its tallest page plus
                // spacing; otherwise the next page starts one gap past this one.
                if (it.pageIndex == lastColumn) {
                    rowY += heightOffset + pageSpacing
                    rowStart = if (isRtl) width - (offsetX + pageSpacing) else offsetX + pageSpacing
                    heightOffset = 0f
                } else {
                    if (isRtl) {
                        rowStart = layoutRectF.left - pageSpacing
                    } else {
                        rowStart = layoutRectF.right + pageSpacing
                    }
                }
            }
            invalidate()
        }
    }

    /**
     * Returns the cached page or creates one sized by pageSizeFactory, falling back to 300 by 400;
     * throws IndexOutOfBoundsException outside 0 until pageCount.
     */
    fun getPage(index: Int): TPageImpl {
        if (index !in 0 until pageCount) {
            throw IndexOutOfBoundsException("getPage index out range")
        }
        var page = pageMap[index]
        if (page == null) {
            page = pageSizeFactory?.getPageSize(index)?.let { getOrCreatePage(index, it.x, it.y) }
                ?: getOrCreatePage(index, 300, 400)
        }
        return page
    }

    private fun getOrCreatePage(index: Int, width: Int, height: Int): TPageImpl {
        if (index !in 0 until pageCount) {
            throw IndexOutOfBoundsException("getPage index out range")
        }
        var page = pageMap[index]
        if (page != null) {
            // 300 and 400 act as defaults, so a size of exactly 300 or 400 is never passed to
            // setViewWidth or setViewHeight.
            if (width != 300) {
                page.setViewWidth(width)
            }
            if (height != 400) {
                page.setViewHeight(height)
            }
        } else {
            page = TPageImpl(context, index)
            if (width != 300) {
                page.setViewWidth(width)
            }
            if (height != 400) {
                page.setViewHeight(height)
            }
            pageMap[index] = page
        }
        return page
    }

    /** The handler thread that layout posts go through, started on first use; detach quits it. */
    private fun newPostLayoutHandler() = lazy {
        HandlerThread("thumbnail_post_layout").apply { start() }
            .let { Handler(it.looper) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a thread that has already started is quit, so detaching never starts one.
        if (postLayoutHandlerLazy.isInitialized()) {
            postLayoutHandler.looper.quitSafely()
            // The fresh lazy means a later post starts a new thread instead of going to the quit
            // looper.
            postLayoutHandlerLazy = newPostLayoutHandler()
        }
        ThumbnailCenter.apply {
            clear()
            drainScheduled.set(true)
        }
    }

    private fun updateGridMetrics() {
        // With width 1000, spacing 10 and 3 columns: base 320 and fit (1000 - 50) / 4 = 237.5. At
        // maxColumns fitColumnCount equals gridCount, so both widths match.
        basePageWidth = (measuredWidth - (gridCount + 1) * pageSpacing) / gridCount
        val fitColumnCount = minOf(gridCount + 1, maxColumns)
        fitPageWidth = (measuredWidth - (fitColumnCount + 1) * pageSpacing) / fitColumnCount
        // Integer division by gridCount, which must be positive here.
        lastRowIndex = (pageCount - 1) / gridCount
        lastPageColumn = (pageCount - 1) % gridCount
        layoutDirty = true
    }


    //prepare the page for layout or dose calcuting
    private fun preparePage(index: Int): TPageImpl {
        val page = getPage(index)
        // Column and row are recomputed only when the page was last prepared for another column
        // count.
        if (page.sampleSize != gridCount) {
            page.sampleSize = gridCount
            page.pageIndex = page.index % gridCount
            page.sampleCount = page.index / gridCount
        }
        // initialWidth is the drawn width; pageWidth below is the whole-pixel base column width
        // used as the load size.
        if (page.initialWidth != scaledPageWidth) {
            page.initialWidth = scaledPageWidth
        }
        val calculateWidth: Int = basePageWidth.toInt()
        if (page.pageWidth != calculateWidth) {
            page.pageWidth = calculateWidth
            page.pageHeight = (calculateWidth / page.scale).toInt()
        }
        // Scale changes only when the page's stored policy differs: RATIO uses fitRatio, any other
        // policy the page's own viewWidth / viewHeight.
        if (page.fitPolicy != fitPolicy) {
            var scale = fitRatio
            page.fitPolicy = fitPolicy
            if (fitPolicy == TPageFitPolicy.RATIO) {
                scale = fitRatio
            } else {
                scale = page.viewWidth * 1f / page.viewHeight
            }
            page.scale = scale
            page.pageHeight = (page.pageWidth / page.scale).toInt()
        }
        return page
    }

    override fun onDraw(canvas: Canvas) {
        visiblePages.forEach { page ->
            val locale = context.resources.configuration.locale
            val placeholderDrawer = placeholder
            val bitmap = page.bitmap
            // The bitmap is stretched into the page rectangle; a recycled or missing one falls
            // back to the placeholder.
            if (bitmap != null) {
                if (!bitmap.isRecycled) {
                    canvas.drawBitmap(bitmap, null, page.getLocation(), paintProvider.pageBgPaint)
                } else {
                    placeholderDrawer?.draw(canvas, paintProvider.pageBgPaint, page.getLocation())
                }
            } else {
                placeholderDrawer?.draw(canvas, paintProvider.pageBgPaint, page.getLocation())
            }

            paintProvider.apply {
                val label = page.label
                // The measured label width is kept in page.zoom for sizing the badge and centring
                // the text.
                page.zoom = pageIndexTextPaint.measureText(label)
                if (LayoutDirectionHelper.Impl.getLayoutDirection(locale) == View.LAYOUT_DIRECTION_RTL) {
                    // A badge wider than the page (text plus padding and stroke on both sides)
                    // spans the top edge inset by the stroke; otherwise it sits in the right
                    // corner for RTL and the left corner otherwise.
                    if ((page.zoom + pageIndexPaddingX * 2 + pageIndexStrokeWidth * 2) > page.getLocation().width()) {
                        page.getIndexTextRect().set(
                            page.getLocation().left + pageIndexStrokeWidth,
                            page.getLocation().top + pageIndexStrokeWidth,
                            page.getLocation().right - pageIndexStrokeWidth,
                            page.getLocation().top + pageIndexStrokeWidth + pageIndexBgHeight
                        )
                    } else {
                        page.getIndexTextRect().set(
                            page.getLocation().right - (pageIndexStrokeWidth + pageIndexPaddingX * 2 + page.zoom),
                            page.getLocation().top + pageIndexStrokeWidth,
                            page.getLocation().right - pageIndexStrokeWidth,
                            page.getLocation().top + pageIndexStrokeWidth + pageIndexBgHeight
                        )
                    }
                } else {
                    if ((page.zoom + pageIndexPaddingX * 2 + pageIndexStrokeWidth * 2) > page.getLocation().width()) {
                        page.getIndexTextRect().set(
                            page.getLocation().left + pageIndexStrokeWidth,
                            page.getLocation().top + pageIndexStrokeWidth,
                            page.getLocation().right - pageIndexStrokeWidth,
                            page.getLocation().top + pageIndexStrokeWidth + pageIndexBgHeight
                        )
                    } else {
                        page.getIndexTextRect().set(
                            page.getLocation().left + pageIndexStrokeWidth,
                            page.getLocation().top + pageIndexStrokeWidth,
                            page.getLocation().left + pageIndexStrokeWidth + pageIndexPaddingX * 2 + page.zoom,
                            page.getLocation().top + pageIndexStrokeWidth + pageIndexBgHeight
                        )
                    }
                }

                val textFontMetrics = pageIndexTextPaint.fontMetrics
                pageIndexBgPaint.color = pageIndexBgColor
                // A corner radius of half the height gives a pill shape.
                canvas.drawRoundRect(
                    page.getIndexTextRect(),
                    pageIndexBgHeight / 2f,
                    pageIndexBgHeight / 2f,
                    pageIndexBgPaint
                )
                pageIndexTextPaint.color = pageIndexTextColor
                // Text is centred horizontally; the baseline centres the font's top-to-bottom box,
                // so a badge from 10 to 28 with metrics top -10 and bottom 3 gives 19 + 3.5 =
                // 22.5.
                canvas.drawText(
                    label,
                    page.getIndexTextRect().left + page.getIndexTextRect().width() / 2f - page.zoom / 2f,
                    (page.getIndexTextRect().bottom + page.getIndexTextRect().top) / 2f - (textFontMetrics.top + textFontMetrics.bottom) / 2f,
                    pageIndexTextPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ThumbnailCenter.apply {
            // The cache limit is raised to at least three screens of 4-byte pixels and never
            // lowered: 1080 by 2400 gives 31,104,000 bytes.
            maxCacheBytes = maxOf(w * h * 4 * 3L, maxCacheBytes)
        }

        updateGridMetrics()
        scaledPageWidth = basePageWidth
        atTopEdge = false
        atBottomEdge = false
        if (visibility != VISIBLE) return
        layoutPages(0f, 0f)
    }

    fun setCurrentGridCount(count: Int) {
        // Not checked against minColumns or maxColumns; count must be positive for
        // updateGridMetrics.
        gridCount = count
        updateGridMetrics()
        scaledPageWidth = basePageWidth
        atTopEdge = false
        atBottomEdge = false
        if (visibility != VISIBLE) return
        // Rather than laying out here, the main-thread task is queued through the background
        // handler, replacing any earlier queued post.
        postLayoutHandler.removeCallbacksAndMessages(null)
        postLayoutHandler.post { invalidateOnMainThread(this) }
    }

    fun setPageFitPolicy(policy: TPageFitPolicy) {
        fitPolicy = policy
    }

    fun setOnDisplayModeChangeListener(listener: DisplayModeListener) {
        displayModeListener = listener
    }

    fun setOnPageStateChangeListener(listener: PageStateListener) {
        pageStateListener = listener
    }

    fun setPageSizeFactory(factory: PageSizeFactory) {
        pageSizeFactory = factory
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Becoming visible always rebuilds metrics and lays out at once, since the other entry
        // points skip layout while hidden.
        if (visibility == VISIBLE) {
            updateGridMetrics()
            scaledPageWidth = basePageWidth
            layoutPages(0f, 0f)
        }
    }

    companion object {
        const val NO_ACTION = 0

        fun invalidateOnMainThread(view: ThumbnailView) {
            view.mainHandler.post(DelayedMenuTask(view, 3))
        }
    }

    init {
        gridCount = minColumns
        // pageCount's initial value skips its setter, so lastRowIndex is computed here.
        lastRowIndex = (pageCount - 1) / gridCount
        // Badge sizes in dp are set only if the provider has no stroke width yet; at density 2
        // they are 34, 36 and 12 pixels.
        if (paintProvider.pageIndexStrokeWidth == 0f) {
            paintProvider.apply {
                pageIndexPaddingX = 17 * resources.displayMetrics.density
                pageIndexBgHeight = 18 * resources.displayMetrics.density
                pageIndexStrokeWidth = 6 * resources.displayMetrics.density
            }
        }
        // Attributes are read by index; an exception skips the rest, and recycle runs in every
        // case.
        val ta = context.theme.obtainStyledAttributes(attrs, ThumbnailAttrs.horizontalThumbnailView, defStyleAttr, 0)
        try {
            val placeholderDrawable = ta.getDrawable(10)?.let {
                // The placeholder bitmap is half the screen width, keeping the drawable's aspect
                // ratio: on a 1080-pixel screen a 200 by 300 drawable becomes 540 by 810.
                val width = context.resources.displayMetrics.widthPixels / 2
                val height = width * it.intrinsicHeight / it.intrinsicWidth
                AppUtils.drawableToBitmap(it, width, height, Bitmap.Config.ARGB_8888)
            }
            val placeholderOffset = ta.getFloat(12, 0.34f)
            val placeholderScale = ta.getFloat(11, 0.5f)
            if (placeholderDrawable != null) {
                placeholder = TPlaceholder(placeholderDrawable, placeholderOffset, placeholderScale)
            }

            paintProvider.apply {
                pageBgPaint.apply {
                    color = ta.getColor(
                        2,
                        Color.WHITE
                    )
                }
                pageIndexBgPaint.apply {
                    color = ta.getColor(4, Color.BLACK)
                    ta.getFloat(5, 1f)
                }
                pageIndexTextColor = ta.getColor(8, Color.WHITE)
                pageIndexTextPaint.apply {
                    // The default is 10sp, and the value is also stored as maxTextSize.
                    val textSize = ta.getDimensionPixelSize(
                        9,
                        (10 * context.resources.displayMetrics.scaledDensity).toInt()
                    ).toFloat()
                    setTextSize(textSize)
                    maxTextSize = textSize
                    isFakeBoldText = ta.getBoolean(7, false)
                }
            }
            // The default is 2dp, truncated to whole pixels.
            pageSpacing = ta.getDimensionPixelSize(
                3,
                (2 * resources.displayMetrics.density).toInt()
            ).toFloat()

            val minCol = ta.getInt(1, minColumns)
            val maxCol = ta.getInt(0, maxColumns)
            // Order matters because each setter checks the other bound: a minimum of 7 with a
            // maximum of 8 leaves minColumns at 1, since 7 is not below the old maximum 6, and
            // sets maxColumns to 8.
            minColumns = minCol
            maxColumns = maxCol
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta.recycle()
        }
    }
}
