/*
 * Hosts a document viewer on top of BaseBrowserActivity: it sets shared theme and layout globals,
 * wires the scroll-handle layout, and opens the file through the inner ViewerControl subclass.
 * Control runs initViews → openDocument, which copies content URIs to private storage on the IO
 * dispatcher before calling openFile on Main, then BrowserEventHandler.onLoadFinished, which
 * attaches the list view, configures thumbnails and polls until pages exist, or onLoadError, which
 * maps loader codes to error states. eventHandler, viewerLayout (the base's scrollHandle under
 * another name), the isReady/loadFinished flags and the tasks posted on mainHandler are the shared
 * state. onDestroy cancels posted tasks, clears ThumbnailCenter, detaches the scroll handle and
 * disposes the office control.
 */
package com.lorretec.wpslib.viewer

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.f1_2
import androidx.emoji2.text.l_2

import clock.UniqueClock

import com.lorretec.base.utils.FileUtil
import com.lorretec.thumbnail.ThumbnailUtil
import com.lorretec.thumbnail.loader.ThumbnailCenter
import com.lorretec.wpslib.ss.control.ExcelView
import com.lorretec.wpslib.system.beans.pagelist.APageListView
import com.lorretec.wpslib.viewer.data.ViewFileType
import com.lorretec.wpslib.viewer.data.ViewType
import com.lorretec.wpslib.viewer.model.FileModel

import config.RtlState
import config.ThemeColors

import control.ViewerControl
import control.ViewerManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.File

import pdfreader.pdfviewer.free.officetool.R

import tasks.ScrollHandleTask

open class BaseWPSBrowserActivity : BaseBrowserActivity() {
    /**
     * Replaced by each openDocument call and null before it, so every eventHandler?. call made
     * earlier does nothing.
     */
    private var eventHandler: BrowserEventHandler? = null
    /**
     * Set true only in onLoadFinished and cleared in onDestroy; pageReady exposes it read-only.
     */
    var isReady: Boolean = false
    private var isFirstLayout: Boolean = true  // 标识是否是第一次布局显示

    /**
     * onLoadFinished sets this, so the first onLoadError after a successful load is swallowed and
     * the flag reset.
     */
    var ignoreNextLoadError = false
    /**
     * Written by setPage; isLoading reports its negation.
     */
    var loadFinished = false
    /**
     * initViews skips openDocument when this is true or when openFrom equals "main_file_manager".
     */
    var skipAutoOpen = false
    var openFrom: String? = ""
    var pendingPage: Int = FIRST_PAGE

    companion object {
        const val FIRST_PAGE = 0
    }

    private var thumbnailDir: String = ""
    /**
     * Posted 100 ms after each applyViewType call, with any pending copy removed first; onDestroy
     * cancels it.
     */
    private val hidePageNumTask = PageSwitchRunnable(this, 0)

    /**
     * Debounced by onPageChanged with a 50 ms delay and cancelled in onDestroy.
     */
    private val updatePageTask = l_2(this, 4)

    open fun onTitleChanged(title: String) {}

    open fun onLoadingStateChanged(isLoading: Boolean, progress: Boolean) {}

    open fun onBeforeOpen() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_wps_browser_r3
    }

    fun onInitExtra() {

    }

    override fun initView() {
        // lazily create the shared manager instance
        if (ViewerManager.instance == null) {
            // The second null check inside the lock keeps two threads that both passed the outer
            // check from creating two managers.
            synchronized(ViewerManager.Companion) {
                if (ViewerManager.instance == null) {
                    ViewerManager.instance = ViewerManager()
                }
            }
        }
        ThemeColors.accentColor = Color.parseColor("#FF149F55")
        ThemeColors.selectedColor = Color.parseColor("#FF149F55")
        ThemeColors.backgroundColor = Color.parseColor("#FFF7FDF8")
        // Converts 2 dp to pixels, rounded: at density 2.75 this gives 5.5 + 0.5 = 6.0, so a 6 px
        // gap.
        RtlState.pageGap = (resources.displayMetrics.density * 2.0f + 0.5).toInt()
        RtlState.mode = 3
    }

    override fun initViews() {
        super.initViews()
        viewerLayout = findViewById(R.id.fl_container)
        viewerLayout?.setPageNumView(pageNumView)
        viewerLayout?.setOnClickListener(ViewerClickListener())
        viewerLayout?.setPageNumViewClickListener(this)
        viewerLayout?.checkState()
        // Scrolling up hides the bars in continuous mode, and in page-by-page mode only when the
        // document has a single page.
        viewerLayout?.setOnUpScroll {
            if (currentViewType() == ViewType.CONTINUOUS || (currentViewType() == ViewType.PAGE_BY_PAGE && getPageCount() == 1)) {
                hideBars()
            }
        }
        // Reaching the top brings the bars back only in continuous mode.
        viewerLayout?.setOnTopScroll {
            if (currentViewType() == ViewType.CONTINUOUS) {
                showBars()
            }
        }
        viewerLayout?.viewTreeObserver?.addOnGlobalLayoutListener(ScrollHandleLayoutListener(this))
        // The night-mode global is set before openDocument runs below, so it already holds the
        // current state when the file opens.
        ViewerControl.nightMode = isNightMode()
        if (!skipAutoOpen && !TextUtils.equals(openFrom, "main_file_manager")) {
            openDocument()
        }
    }

    fun onViewerHidden() {}

    override fun onLayoutRestore() {
        // Does nothing when the layout is absent.
        val viewer = viewerLayout ?: return
        viewer.visibility = View.VISIBLE
        viewer.listView?.setGridLayout(false)
        // pageIndex is 0-based while onSwitchPage takes a 1-based page, and the 1 is subtracted
        // again before scrollToPage.
        onSwitchPage(pageIndex + 1)
    }

    /**
     * page is 1-based; page 1 scrolls to list index 0.
     */
    override fun onSwitchPage(page: Int) {
        val view = viewerLayout?.listView ?: return
        view.scrollToPage(page - 1)
    }

    /**
     * The list view is toggled from its own current inversion state rather than from nightMode, so
     * each call flips it.
     */
    override fun applyInvertColor() {
        ViewerControl.nightMode = isNightMode()
        viewerLayout?.listView?.let { pageView ->
            if (pageView.isInverted()) {
                pageView.restoreColors()
            } else {
                pageView.invertColors(true)
            }
            pageView.invalidate()
        }
        // Only spreadsheet views get their sheet tab bar and sheet background recoloured to match
        // nightMode.
        val inter = eventHandler?.officeControl?.view
        if (inter is ExcelView) {
            val sheetBar = inter.sheetBar
            if (ViewerControl.nightMode) {
                sheetBar.tabLayout.background = sheetBar.resources
                    .getDrawable(R.drawable.lib_wps_shape_sheet_bar_dark)
            } else {
                sheetBar.tabLayout.background = sheetBar.resources
                    .getDrawable(R.drawable.lib_wps_shape_sheet_bar)
            }
            sheetBar.selectSheet(inter.spreadsheet.currentSheetIndex, true)
            if (ViewerControl.nightMode) {
                inter.spreadsheet.setBackgroundColor(Color.BLACK)
            } else {
                inter.spreadsheet.setBackgroundColor(Color.WHITE)
            }
        }
    }

    fun getCurrentPage(): Int {
        // Reports 0 when no layout is attached, as does getPageCount.
        return viewerLayout?.getCurrentPageNum() ?: 0
    }

    override fun getPageCount(): Int {
        return viewerLayout?.getPageCount() ?: 0
    }

    override fun getPageCountForDialog(): Int = getPageCount()

    /** The viewer layout is the base's scroll handle layout. */
    var viewerLayout: com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter?
        get() = scrollHandle
        set(value) {
            scrollHandle = value
        }

    fun getThumbnailView() = thumbnailViewNonNull()

    // The names this viewer uses for the base's members
    fun hideBars() = hideToolbar()
    fun showBars() = showToolbar()
    val barsVisible get() = isToolbarShown
    fun currentViewType() = getViewTypeValue()
    fun isNightMode() = isInvertColor()
    fun dispatchAction(event: Int, suffix: String) = trackEvent(event, suffix)
    fun updateZoom(zoom: Float) = showZoomToast(zoom)
    fun showErrorState(errCode: Int) = showErrorMessage(errCode)
    fun isCompactMode() = isExcel()
    /**
     * Delegates to the base's isLaunchPending through a property reference, so reads and writes go
     * straight to the base field; firstPageEvent and tipEvent below work the same way.
     */
    var firstPageChange by ::isLaunchPending
    val openedExternally get() = fromExternalUri
    val pageJumpDialog get() = goToPageDialog
    val hintView get() = toastLayout
    val actionLayout get() = toolbar
    val thumbnailBar get() = thumbnailLine
    val thumbnailCacheKey get() = thumbnailDir
    fun onPagesReady() = onThumbnailReady()
    fun finishSafely() = onViewerPrepared()
    val isLoading get() = !loadFinished
    val pageReady get() = isReady
    var firstPageEvent by ::isHintPending
    var tipEvent by ::isFirstShowPending
    /**
     * Looked up with findViewById on every access rather than cached.
     */
    val pageNumView get() = findViewById<android.widget.TextView>(R.id.tv_page_index)
    fun hideLoading() {
        viewerLayout?.loadingView?.visibility = View.GONE
    }

    override fun setToolbarState(hidden: Boolean) {}

    open fun onCloseFinished() {}

    open fun onFinishDone() {}

    fun closeDocument() {
    }

    fun onDocumentLoaded() {}

    fun onDocumentClosed() {
    }

    fun canTurnPage(): Boolean {
        // False in compact (spreadsheet) mode or when no layout exists; otherwise whatever
        // checkState reports.
        return !isCompactMode() && viewerLayout?.checkState() ?: false
    }

    override fun onPageChanged(page: Int) {
        // Stores the page, and the first change after launch sends event 11 once by clearing
        // firstPageChange.
        pageIndex = page
        viewerLayout?.setSingClick(true)
        if (firstPageChange) {
            firstPageChange = false
            dispatchAction(11, "")
        }

        // Removing before posting debounces updates: several page changes within 50 ms lead to a
        // single run of updatePageTask.
        mainHandler.removeCallbacks(updatePageTask)
        mainHandler.postDelayed(updatePageTask, 50L)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Posted tasks are removed before super.onDestroy so none runs against a destroyed
        // activity.
        val mainHandler = mainHandler
        mainHandler?.removeCallbacks(updatePageTask)
        mainHandler?.removeCallbacks(hidePageNumTask)
        super.onDestroy()
        // Clearing the cache, marking it released and dropping the listener stops further
        // thumbnail rendering before its cache directory is deleted.
        ThumbnailCenter.clear()
        ThumbnailCenter.released.set(true)
        ThumbnailCenter.setListener(null)
        ThumbnailUtil.deleteThumbnailCacheFile(thumbnailDir)
        if (isReady) isReady = false
        viewerLayout?.let {
            // The handle's pending hide runnable is cancelled and the handle removed from its page
            // view before the layout's references to it are dropped.
            it.scrollHandle?.let { h -> h.handler.removeCallbacks(h.hideRunnable) }
            it.scrollHandle?.let { handle -> handle.pageView?.removeView(handle) }
            it.listView?.setScrollHandleListener(null)
            if (it.thumbnailView != null) {
                it.thumbnailView = null
            }
            if (it.scrollHandle != null) {
                it.scrollHandle = null
            }
        }
        RtlState.active = false
        // Disposal errors are printed instead of thrown so teardown finishes; officeControl is
        // nulled after a successful dispose.
        try {
            eventHandler?.let { handler ->
                handler.officeControl?.let {
                    it.dispose()
                    handler.officeControl = null
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    @SuppressLint("MissingSuperCall")
    override fun onStop() {
        super.onStop()
    }

    override fun setFullScreenMode(fullScreen: Boolean) {
        viewerLayout?.setIsFullScreen(fullScreen)
    }

    fun resetScrollState() {
        viewerLayout?.resetScroll()
    }

    override fun onViewTypeChanged(type: ViewType) {
        // User-driven switches pass isInitial false, so the layout is refreshed and the scroll
        // handle repositioned.
        applyViewType(type, false)
    }

    /**
     * viewMode is 1 for continuous and 0 otherwise; startPage takes the list's current page
     * number, or 1 without a list view. The initial call from openDocument skips ScrollHandleTask
     * and refreshLayout because no document is laid out yet.
     */
    fun applyViewType(type: ViewType, isInitial: Boolean) {
        val handler = mainHandler
        handler.removeCallbacks(hidePageNumTask)
        viewerLayout?.setClickSwitchPage(true)
        if (type == ViewType.CONTINUOUS) {
            eventHandler?.viewMode = 1
            viewerLayout?.let {
                it.isContinuous = true
                it.startPage = it.listView?.currentPageNumber ?: 1
                if (!isInitial) {
                    it.post(ScrollHandleTask(it, 4))
                }
            }
            if (!isInitial) {
                viewerLayout?.refreshLayout()
            }
        } else {
            eventHandler?.viewMode = 0
            viewerLayout?.let {
                it.isContinuous = false
                it.startPage = it.listView?.currentPageNumber ?: 1
                if (!isInitial) {
                    it.post(ScrollHandleTask(it, 4))
                }
            }
            if (!isInitial) {
                viewerLayout?.refreshLayout()
            }
        }
        viewerLayout?.setPageNumViewClickListener(this)
        // Reschedules the page-number hide 100 ms after every switch.
        handler.postDelayed(hidePageNumTask, 100L)
    }

    fun setPage(isLoadFinished: Boolean) {
        // Runs on the main dispatcher and exits if the activity is finishing or destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            if (isFinishing || isDestroyed)
                return@launch
            // Only the first call posts ActivityActionRunnable, after 800 ms.
            if (isFirstLayout) {
                isFirstLayout = false
                viewerLayout?.postDelayed(ActivityActionRunnable(this@BaseWPSBrowserActivity, 0), 800)
            }

            // The parse state is pushed to the layout and its handle; calling setPageNum with the
            // handle's own pageNum redraws the label under the new state.
            if (isLoadFinished) {
                viewerLayout?.setWpsParseFinished(true)
                loadFinished = true
                viewerLayout?.let {
                    it.parseFinished = true
                    it.scrollHandle?.let { handle ->
                        handle.parseFinished = true
                        handle.setPageNum(handle.pageNum)
                    }
                }
                pageJumpDialog?.let { dialog ->
                    if (dialog.isAdded) {
                        dialog.loadingTipText?.let { it.visibility = View.GONE }
                    }
                }
            } else {
                loadFinished = false
                viewerLayout?.let {
                    it.parseFinished = false
                    it.scrollHandle?.let { handle ->
                        handle.parseFinished = false
                        handle.setPageNum(handle.pageNum)
                    }
                }
            }

            // An open page-jump dialog gets the new page count; its input hint is rewritten only
            // while the error tip is hidden, and the tip text always is.
            pageJumpDialog?.let { dialog ->
                val currentPageCount = getPageCount()
                if (dialog.dialog?.isShowing == true) {
                    dialog.pageCount = currentPageCount
                    val mIsDragging = dialog.errorTipText?.visibility == View.VISIBLE
                    if (!mIsDragging) {
                        dialog.pageEditText?.let {
                            it.hint = dialog.getString(2131886416, "1", "$currentPageCount")
                        }
                    }
                    dialog.errorTipText?.let {
                        it.text = dialog.getString(2131886416, "1", "$currentPageCount")
                    }
                }
            }
            // Thumbnails are rebuilt for the current page count.
            getThumbnailView().resetPages(getPageCount(), false)
            var fitsInView = false
            viewerLayout?.let { layout ->
                val curViewHeight = layout.listView?.getCurrentPageView()?.height ?: 0
                // Height of all pages but one, estimated from the current page: 800 px pages with
                // 3 pages give 1600, and a 2000 px list counts as fitting, which triggers
                // requestLayout.
                val pageHeight = curViewHeight * ((layout.listView?.pageCount ?: 0) - 1)
                val realHeight = layout.listView?.measuredHeight ?: 0
                fitsInView = pageHeight <= realHeight
            }
            if (fitsInView) {
                viewerLayout?.listView?.requestLayout()
            }
            viewerLayout?.setPageCount(getPageCount())
        }
    }

    fun openDocument() {
        // With no URI the error state 2 is shown and nothing is opened.
        if (fileUri == null) {
            showErrorState(2)
            return
        }
        eventHandler = BrowserEventHandler()
        RtlState.screenWidth = resources.displayMetrics.widthPixels
        RtlState.screenHeight = resources.displayMetrics.heightPixels
        // Applies the stored view type before loading, with isInitial true.
        applyViewType(currentViewType(), true)
        // Content URIs are copied asynchronously; any other scheme opens the URI path directly.
        val path = when (fileUri?.scheme) {
            "content" -> {
                // content uris are copied to a local file before opening
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val uri = fileUri
                        val name = FileUtil.getFileName(this@BaseWPSBrowserActivity, uri)
                        val dir = File("$filesDir/copy/")
                        // File(name).name keeps only the last path segment of the reported file
                        // name.
                        val file = File(dir, File("$name").name)
                        // The canonical check drops names resolving outside the copy directory: a
                        // name of ".." resolves to filesDir itself, fails the prefix test and the
                        // copy stops silently.
                        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                            return@launch
                        }
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // A null stream also ends the copy without an error state.
                        val ins = contentResolver.openInputStream(fileUri!!) ?: return@launch
                        FileUtil.copyToFile(file, ins)
                        // openFile is called back on the main dispatcher after the copy.
                        launch(Dispatchers.Main) {
                            eventHandler?.openFile(file.path)
                        }
                    } catch (e: Exception) {
                        launch(Dispatchers.Main) {
                            showErrorState(2)
                        }
                    }
                }
                // Returns at once; opening continues in the coroutine, so the path-based open
                // below is not reached for content URIs.
                return
            }

            else -> {
                fileUri?.path
            }
        }
        path?.let {
            eventHandler?.openFile(it)
        }
    }

    /**
     * Inner class, so its callbacks read and update the activity's fields directly.
     */
    inner class BrowserEventHandler : ViewerControl(this@BaseWPSBrowserActivity) {

        override fun onSingleTap() {
            val listView = viewerLayout?.listView
            // Taps are ignored while the list is scaling and for FileModel type 3.
            if (listView != null && !listView.isScaling) {
                if (FileModel.getType(filePath) == 3) {
                    return
                }

                viewerLayout?.setSingClick(true)
                if (barsVisible) {
                    hideBars()
                } else {
                    showBars()
                }
                // Runs after the toggle, so full screen is on exactly when the bars end up hidden.
                viewerLayout?.setIsFullScreen(!barsVisible)
            }
        }

        override fun onLoadError(errorCode: Int) {
            // Posted on the main dispatcher, so the flag check and UI updates happen on the UI
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                if (ignoreNextLoadError) {
                    ignoreNextLoadError = false
                    return@launch
                }
                // map the loader's error code to the error state shown
                val state = when (errorCode) {
                    0 -> 1
                    2, 3, 4, 5 -> 2
                    6, 7 -> 3
                    else -> 4
                }
                showErrorState(state)
                onLoadingStateChanged(false, true)
                if (state != 3 && openedExternally) {
                    fileUri?.path
                }
            }
        }

        fun getTempDir(): File {
            // Created under filesDir on first use.
            val path = File("$filesDir/wpsTemp/")
            if (!path.exists()) {
                path.mkdirs()
            }
            return path
        }

        override fun onLoadFinished() {
            dispatchAction(12, "")
            hideLoading()
            onLoadingStateChanged(false, true)
            // Arms ignoreNextLoadError so one later onLoadError is swallowed.
            ignoreNextLoadError = true
            isReady = true
            // getView() is asserted non-null; a null view throws here.
            viewerLayout?.setListView(getView()!!)

            // strictly increasing timestamp
            var now = System.currentTimeMillis()
            if (now > UniqueClock.lastTime) {
                UniqueClock.lastTime = now
            } else {
                now = UniqueClock.lastTime + 1L
                UniqueClock.lastTime = now
            }
            // The polling below gives up 5000 ms after this stamp.
            val timeout = now + 5000L

            // Polls every 20 ms and calls onPagesReady once there is more than one page and the
            // hint view is not visible, or stops at the deadline without calling it.
            CoroutineScope(Dispatchers.Main).launch {
                while (true) {
                    var current = System.currentTimeMillis()
                    if (current > UniqueClock.lastTime) {
                        UniqueClock.lastTime = current
                    } else {
                        current = UniqueClock.lastTime + 1L
                        UniqueClock.lastTime = current
                    }
                    if (current >= timeout) {
                        break
                    }
                    if (getPageCount() > 1 && hintView?.visibility != View.VISIBLE) {
                        onPagesReady()
                        break
                    }
                    delay(20)
                }
            }
            // The share and more buttons are looked up without null checks, so the layout must
            // contain both ids.
            val share = findViewById<View>(R.id.iv_share)
            val more = findViewById<View>(R.id.iv_more)
            actionLayout?.visibility = View.VISIBLE
            share.visibility = View.VISIBLE
            more.visibility = View.VISIBLE
            share.setOnClickListener(CloseCallback(this@BaseWPSBrowserActivity))
            more.setOnClickListener(FinishCallback(this@BaseWPSBrowserActivity))
            viewerLayout?.thumbnailView = getThumbnailView()
            // Compact mode leaves the thumbnail strip hidden.
            if (!isCompactMode()) {
                getThumbnailView().visibility = View.VISIBLE
                thumbnailBar?.visibility = View.VISIBLE
            }
            // PPT files get a 69 dp strip with 60×45 dp items; other types keep 42×58 dp items.
            if (fileType != ViewFileType.PPT) {
                getThumbnailView().setItemWidth(resources.getDimensionPixelSize(R.dimen.cm_dp_42))
                getThumbnailView().setItemHeight(resources.getDimensionPixelSize(R.dimen.cm_dp_58))
            } else {
                getThumbnailView().layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.cm_dp_69)
                    getThumbnailView().layoutParams = this
                }
                getThumbnailView().setItemWidth(resources.getDimensionPixelSize(R.dimen.cm_dp_60))
                getThumbnailView().setItemHeight(resources.getDimensionPixelSize(R.dimen.cm_dp_45))
            }
            getThumbnailView().setOnPageStateChangeListener(this@BaseWPSBrowserActivity)
            getThumbnailView().setOnDisplayModeChangeListener(this@BaseWPSBrowserActivity)
            // The thumbnail cache is keyed by file path, or by the current time when no path is
            // known; onDestroy deletes it.
            thumbnailDir = if (TextUtils.isEmpty(filePath)) {
                ThumbnailUtil.initThumbnailPath(this@BaseWPSBrowserActivity, System.currentTimeMillis().toString())
            } else {
                ThumbnailUtil.initThumbnailPath(this@BaseWPSBrowserActivity, filePath)
            }
            getThumbnailView().setPageSizeFactory(PageSizeProvider(this@BaseWPSBrowserActivity))
            ThumbnailCenter.setListener(PageBitmapRenderer(this@BaseWPSBrowserActivity))

            // Page-list views get a load-data listener; spreadsheet views instead run f1_2 after
            // 2000 ms.
            val view = eventHandler?.getView()
            when (view) {
                is APageListView -> {
                    view.setLoadDataListener(
                        ViewerCallback(this@BaseWPSBrowserActivity, 0)
                    )
                }

                is ExcelView -> {
                    view.postDelayed(f1_2(this@BaseWPSBrowserActivity, 4), 2000)
                }

                else -> {}
            }

            // PageSwitchRunnable is posted 300 ms after load.
            viewerLayout?.postDelayed(PageSwitchRunnable(this@BaseWPSBrowserActivity, 1), 300)
        }

        fun onZoomChanged(zoom: Float) {
            zoom.toString()
            // Type 3 maps zoom so zoom 1 shows 0.5; at zoom 2 the scaled value reaches 1.0, so (2
            // × 2.6 − 1) / 4 = 1.05 is shown instead.
            val curType = FileModel.getType(filePath)
            if (curType == 3) {
                val scaled = (zoom - 1) / 4f * 2f + 0.5f
                updateZoom(if (scaled >= 1f) ((zoom * 2.6 - 1) / 4f).toFloat() else scaled)
            } else {
                var value = zoom
                // Page-by-page mode shows zoom relative to baseZoom (1.5 over 0.75 shows 2.0);
                // continuous mode shows it relative to page 1's zoom.
                if (getView() is APageListView) {
                    val pageZoom = value / (getView() as APageListView).getPageZoom(1)
                    val layout = viewerLayout
                    if (layout != null && !layout.isContinuous) {
                        value /= (getView() as APageListView).baseZoom
                        if (value < 0.6) {
                            getPageCount()
                        }
                    } else {
                        if (pageZoom < 0.6) {
                            getPageCount()
                        }
                        value = pageZoom
                    }
                }
                updateZoom(value)
            }
        }
    }
}
