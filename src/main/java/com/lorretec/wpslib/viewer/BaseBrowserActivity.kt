/*
 * Provides the shared base for a document viewer activity. Before the superclass onCreate runs, it
 * reads the file source from the launch intent, resolves a path and maps it to a ViewFileType.
 * Once views exist, onViewCreated binds the toolbar, thumbnail strip, ad area and toast, and wires
 * the buttons to the companion helpers that flip the view type or the colour inversion. Both
 * display choices are kept per file type: they are read lazily from PrefsStore into the shared
 * ViewSettings and written to both when they change. Toolbar show and hide run as 300 ms
 * ValueAnimator transitions, toasts hide after 3 s through mainHandler, and subclasses supply page
 * counts, page switching and how inversion is drawn.
 */
package com.lorretec.wpslib.viewer

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.filebrowser.BaseActivity
import app.callback.ActionCallback
import app.callback.ResultCallback
import com.lorretec.base.utils.ActionTracker
import com.lorretec.base.utils.FileUtil
import com.lorretec.thumbnail.HorizontalThumbnailView
import com.lorretec.thumbnail.ThumbnailScrollTask
import com.lorretec.wpslib.viewer.data.ViewFileType
import com.lorretec.wpslib.viewer.data.ViewType
import com.lorretec.wpslib.viewer.model.FileModel
import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter
import com.common.pdfandwpscommon.dialog.GoToPageDialog
import com.common.pdfandwpscommon.w.PreviewErrorView
import com.common.pdfandwpscommon.w.R3FloatView
import app.util2.AppUtils as LanguageUtils
import listener.DisplayModeListener
import listener.PageStateListener
import orientation.OrientationHolder
import orientation.OrientationListener
import pdfreader.pdfviewer.free.officetool.R
import prefs.PrefsStore
import rtl.RtlState
import settings.ViewSettings
import app.locale.WindowFlagHelper as NavigationBarHelper
import app.locale.WindowFlagHelper
import tasks.ToolbarShowListenerTask
import java.io.File
import java.util.Locale
import kotlin.text.Regex

abstract class BaseBrowserActivity : BaseActivity(), ResultCallback, ActionCallback, R3FloatView.FloatClickListener,
    PageStateListener, DisplayModeListener {

    /**
     * Heights that hideToolbar caches the first time they are still 0, so the hide and show
     * animators have full sizes to scale; 0 means not yet measured.
     */
    var thumbnailHeight = 0
    var adHeight = 0

    /**
     * onResult uses this to decide whether the go-to-page dialog opens at all, while
     * getPageCountForDialog gives the range the dialog offers.
     */
    abstract fun getPageCount(): Int
    abstract fun getPageCountForDialog(): Int
    /**
     * Receives a 1-based page, since onPageClick adds one to the thumbnail's 0-based index.
     */
    abstract fun onSwitchPage(doc: Int)
    abstract fun applyInvertColor()
    abstract fun onViewTypeChanged(viewType: ViewType)

    var pendingRestore = false
    var fileUri: Uri? = null
    var goToPageDialog: GoToPageDialog? = null
    /**
     * Captured in attachBaseContext before the superclass sees the context.
     */
    var attachedContext: Context? = null
    @JvmField var thumbnailView: HorizontalThumbnailView? = null
    var thumbnailLine: View? = null
    var pageIndex = 0
    /**
     * Set only when the file came from the es_tpfus URI extra, not from a local path.
     */
    var fromExternalUri = false
    var externalUriString: String? = null

    /**
     * In onConfigurationChanged this decides whether the ad area may appear in a non-portrait
     * orientation.
     */
    var fullscreenRequested = false
    var scrollHandle: WPSViewerScrollHandleInter? = null
    var toolbar: View? = null
    var switchPageButton: AppCompatImageView? = null
    var invertColorButton: AppCompatImageView? = null
    /**
     * Consumed once on the next portrait configuration change, which clears it and calls
     * onLayoutRestore.
     */
    var needRestoreLayout = false
    var toastLayout: View? = null

    var toastIcon: AppCompatImageView? = null
    var toastText: AppCompatTextView? = null
    var floatView: R3FloatView? = null
    var switchOrientationButton: AppCompatImageView? = null
    var adLayout: LinearLayout? = null
    var adDivider: View? = null
    var statusBarView: View? = null
    var wpsRootContainer: View? = null
    var previewErrorView: PreviewErrorView? = null

    /**
     * Picks whether the go-to-page dialog shows its toolbar spacer.
     */
    var isToolbarVisible = true
    /**
     * The latest show or hide animator; while it runs, both showToolbar and hideToolbar return
     * early, so two transitions never overlap.
     */
    var toolbarAnimator: ValueAnimator? = null
    var toolbarHeight = 0
    /**
     * False while the go-to-page dialog is open and set back in its onDismiss; pendingClose is the
     * same value.
     */
    var toolbarEnabled = true
    /**
     * The target toolbar state, flipped when a transition starts rather than when it ends, so
     * updateToastMargin and onConfigurationChanged already see the new state.
     */
    var isToolbarShown = true

    /**
     * delayedTask and toastHideTask are posted here and removed in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays "" when the file URI cannot be resolved to a path.
     */
    var filePath = ""
    var sourceUri = ""

    var isLocalFile = true
    var fileType = ViewFileType.WORD

    /**
     * isFirstShowPending and isHintPending make showToolbar send events 10 and 4 at most once per
     * activity instance.
     */
    var isFirstShowPending = true
    var isLaunchPending = true
    var isHintPending = true

    /**
     * Called with true at the start of a hide and false at the start of a show, before the
     * animation runs.
     */
    abstract fun setToolbarState(hidden: Boolean)

    // 根据文件类型判断是否显示页码
    open fun shouldShowPageIndex(): Boolean {
        // Excel never shows a page index; other types need more than one page, so a one-page PDF
        // hides it.
        return !isExcel() && getPageCount() > 1
    }

    /**
     * The OrientationHolder is built on first access to value, which happens in onResume or
     * onPause.
     */
    val rotateObservable = lazy { OrientationHolder(this) }
    /**
     * Starts at -1 so the first zoom toast always differs from it; savedPage reads and writes this
     * same field.
     */
    var lastZoomPercent = -1
    /**
     * Posted 3 s after each toast and cancelled by the next toast or by onDestroy.
     */
    val toastHideTask = ToastHideTask(this, 0)
    /**
     * Debounced through onAccept and removed in onDestroy.
     */
    val delayedTask = androidx.emoji2.text.l_2(this, 3)
    var pageIndexText: AppCompatTextView? = null

    fun isExcel(): Boolean = fileType == ViewFileType.EXCEL

    // The names the toolbar, toast and system-bar helpers use for the members above
    val topView get() = toolbar
    /**
     * Each `by ::` property is an alias, not a copy: reading or writing toolbarTopHeight goes
     * straight to toolbarHeight, and likewise for the other pairs.
     */
    var toolbarTopHeight by ::toolbarHeight
    /**
     * Throws like thumbnailViewNonNull if read before onViewCreated has bound the strip.
     */
    val pageNumberView get() = thumbnailViewNonNull()
    fun applyIndex(index: Int) = onSwitchPage(index)
    var toolbarBottomHeight by ::thumbnailHeight
    val sideView get() = adLayout
    var sideHeight by ::adHeight
    val bottomView get() = adDivider
    val forceShowSides get() = fullscreenRequested
    val scrollHandleInter get() = scrollHandle
    val toastView get() = toastLayout
    var savedPage by ::lastZoomPercent
    var pendingClose by ::toolbarEnabled
    fun logEvent(event: Int, suffix: String) = trackEvent(event, suffix)

    /**
     * A non-empty es_lfp local path wins, and es_tpfus is read only when that path is empty. If
     * neither is set, fileUri keeps its earlier value, which is null on a first call.
     */
    open fun onCreateFileLoad() {
        var path = ""
        try {
            val stringExtra = intent.getStringExtra("es_lfp") ?: ""
            if (stringExtra.isNotEmpty()) {
                sourceUri = stringExtra
                fileUri = Uri.fromFile(File(stringExtra))
                isLocalFile = true
            } else {
                val uriExtra = intent.getStringExtra("es_tpfus") ?: ""
                if (uriExtra.isNotEmpty()) {
                    fromExternalUri = true
                    sourceUri = uriExtra
                    val uri = Uri.parse(uriExtra)
                    fileUri = uri
                    // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, granted to this app's own
                    // package.
                    grantUriPermission(packageName, uri, 1)
                    // Replaces every flag on the intent with just the read-grant flag.
                    intent.flags = 1
                    isLocalFile = false
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // When the resolver returns null, path keeps its "" start value.
        val resolvedPath = FileUtil.getFilePath(this, fileUri)
        if (resolvedPath != null) {
            path = resolvedPath
        }
        filePath = path
        // FileModel codes 1 to 5 map to the five types, and any other code falls back to WORD.
        fileType = when (FileModel.getFileType(path)) {
            1 -> ViewFileType.PDF
            2 -> ViewFileType.WORD
            3 -> ViewFileType.EXCEL
            4 -> ViewFileType.PPT
            5 -> ViewFileType.TXT
            else -> ViewFileType.WORD
        }
    }

    /**
     * Codes 1 to 4 get fixed English messages, and any other code is shown raw; for example, 7
     * shows "errorCode:7".
     */
    open fun showErrorMessage(errCode: Int) {
        var detail = "errorCode:$errCode"
        detail =
            when (errCode) {
                1 -> "Sorry, the file failed to load due to insufficient memory."
                2 -> "Sorry, the file failed to load due to a parsing error."
                3 -> "Sorry, we currently do not support encrypted files except PDF."
                4 -> "Sorry, the file failed to load due to a system error."
                else -> detail
            }
        Toast.makeText(this@BaseBrowserActivity, detail, Toast.LENGTH_SHORT)
            .show()
    }

    open fun onEnterFullscreen() {}
    open fun isToastSuppressed(): Boolean = false
    abstract fun onLayoutRestore()

    open fun onViewerPrepared() {}

    open fun onViewerRefresh() {}

    open fun trackEvent(i: Int, s: String) {}


    companion object {
        /**
         * Both constants are 0.
         */
        const val DEFAULT_STATE = 0
        const val REQUEST_CODE = DEFAULT_STATE

        @JvmStatic
        fun switchViewType(baseActivity: BaseBrowserActivity) {
            baseActivity.scrollHandle?.setCanFullScreen(true)

            val current = baseActivity.getViewTypeValue()

            val next = when (current) {
                ViewType.CONTINUOUS -> {
                    baseActivity.trackEvent(5, "_hori")
                    ViewType.PAGE_BY_PAGE
                }

                ViewType.PAGE_BY_PAGE -> {
                    baseActivity.trackEvent(5, "_ver")
                    ViewType.CONTINUOUS
                }
            }

            // ViewSettings.get returns the shared settings, so setting its field here makes the
            // next getViewTypeValue return the new value without reading prefs.
            val tempSettings = ViewSettings.get(baseActivity)
            when (baseActivity.fileType) {
                ViewFileType.PPT -> {
                    tempSettings.pptViewType = next.value
                    PrefsStore.get(tempSettings.context).put("pi_spt", next.value)
                }

                ViewFileType.PDF -> {
                    tempSettings.pdfViewType = next.value
                    PrefsStore.get(tempSettings.context).put("pi_vtpdf", next.value)
                }

                ViewFileType.TXT -> {
                    tempSettings.txtViewType = next.value
                    PrefsStore.get(tempSettings.context).put("pi_vttxt", next.value)
                }

                else -> {
                    tempSettings.wordViewType = next.value
                    PrefsStore.get(tempSettings.context).put("pi_vtword", next.value)
                }
            }

            baseActivity.updateSwitchPageButton()
            baseActivity.onViewTypeChanged(next)

            // Reads the type back through getViewTypeValue, which returns the value cached just
            // above, so the toast matches the new mode.
            when (baseActivity.getViewTypeValue()) {
                ViewType.CONTINUOUS -> baseActivity.showToastMessage(
                    R.drawable.ic_vertical_page,
                    baseActivity.getString(2131886481),
                    -1F
                )

                ViewType.PAGE_BY_PAGE -> baseActivity.showToastMessage(
                    R.drawable.ic_landscape_page,
                    baseActivity.getString(2131886482),
                    -1F
                )
            }

            baseActivity.onDisplayChanged()
        }

        @JvmStatic
        fun toggleInvertColor(baseActivity: BaseBrowserActivity) {
            val nightMode = !baseActivity.isInvertColor()
            val tempSettings = ViewSettings.get(baseActivity)

            when (baseActivity.fileType) {
                ViewFileType.PPT -> {
                    tempSettings.pptInvertColor = nightMode
                    PrefsStore.get(tempSettings.context).putBoolean("pb_icppt", nightMode)
                }

                ViewFileType.PDF -> {
                    tempSettings.pdfInvertColor = nightMode
                    PrefsStore.get(tempSettings.context).putBoolean("pb_icpdf", nightMode)
                }

                ViewFileType.TXT -> {
                    tempSettings.txtInvertColor = nightMode
                    PrefsStore.get(tempSettings.context).putBoolean("pb_ictxt", nightMode)
                }

                ViewFileType.EXCEL -> {
                    tempSettings.excelInvertColor = nightMode
                    PrefsStore.get(tempSettings.context).putBoolean("pb_icex", nightMode)
                }

                else -> {
                    tempSettings.wordInvertColor = nightMode
                    PrefsStore.get(tempSettings.context).putBoolean("pb_icword", nightMode)
                }
            }

            if (baseActivity.isInvertColor()) {
                baseActivity.invertColorButton?.setImageResource(R.drawable.ic_invert_color_off)
            } else {
                baseActivity.invertColorButton?.setImageResource(R.drawable.ic_invert_color_on)
            }

            // Runs after the new state is cached, so a subclass that reads isInvertColor here
            // already gets the new value.
            baseActivity.applyInvertColor()

            if (baseActivity.isInvertColor()) {
                baseActivity.showToastMessage(
                    R.drawable.ic_invert_color_on,
                    baseActivity.getString(
                        2131886241,
                        baseActivity.getString(R.string.samsung_on)
                    ),
                    -1F
                )
            } else {
                baseActivity.showToastMessage(
                    R.drawable.ic_invert_color_off,
                    baseActivity.getString(
                        2131886241,
                        baseActivity.getString(R.string.samsung_off)
                    ),
                    -1F
                )
            }
        }

        @JvmStatic
        fun resetAdLayout(baseActivity: BaseBrowserActivity) {
            baseActivity.resetAdLayoutHeight()
        }

        @JvmStatic
        fun refreshThumbnails(baseActivity: BaseBrowserActivity) = resetAdLayout(baseActivity)

    }

    open fun onThumbnailReady() {}


    /**
     * A null cache entry means prefs have not been read yet; the stored boolean, defaulting to
     * false, is loaded once and cached, and later calls use the cache.
     */
    fun isInvertColor(): Boolean {
        val tempSettings = ViewSettings.get(this)
        return when (fileType) {
            ViewFileType.PPT -> {
                tempSettings.pptInvertColor ?: PrefsStore.get(tempSettings.context).prefs.getBoolean("pb_icppt", false)
                    .also { tempSettings.pptInvertColor = it }
            }

            ViewFileType.PDF -> {
                tempSettings.pdfInvertColor ?: PrefsStore.get(tempSettings.context).prefs.getBoolean("pb_icpdf", false)
                    .also { tempSettings.pdfInvertColor = it }
            }

            ViewFileType.TXT -> {
                tempSettings.txtInvertColor ?: PrefsStore.get(tempSettings.context).prefs.getBoolean("pb_ictxt", false)
                    .also { tempSettings.txtInvertColor = it }
            }

            ViewFileType.EXCEL -> {
                tempSettings.excelInvertColor ?: PrefsStore.get(tempSettings.context).prefs.getBoolean("pb_icex", false)
                    .also { tempSettings.excelInvertColor = it }
            }

            else -> {
                tempSettings.wordInvertColor ?: PrefsStore.get(tempSettings.context).prefs.getBoolean("pb_icword", false)
                    .also { tempSettings.wordInvertColor = it }
            }
        }
    }

    /**
     * Reads the cache the same way as isInvertColor, with PAGE_BY_PAGE as the PPT default and
     * CONTINUOUS for the rest, while Excel shares the Word key. Any stored int that matches
     * neither type maps to CONTINUOUS.
     */
    fun getViewTypeValue(): ViewType {
        val tempSettings = ViewSettings.get(this)
        val value = when (fileType) {
            ViewFileType.PPT -> tempSettings.pptViewType
                ?: PrefsStore.get(tempSettings.context).prefs.getInt("pi_spt", ViewType.PAGE_BY_PAGE.value)
                    .also { tempSettings.pptViewType = it }

            ViewFileType.PDF -> tempSettings.pdfViewType
                ?: PrefsStore.get(tempSettings.context).prefs.getInt("pi_vtpdf", ViewType.CONTINUOUS.value)
                    .also { tempSettings.pdfViewType = it }

            ViewFileType.TXT -> tempSettings.txtViewType
                ?: PrefsStore.get(tempSettings.context).prefs.getInt("pi_vttxt", ViewType.CONTINUOUS.value)
                    .also { tempSettings.txtViewType = it }

            else -> tempSettings.wordViewType
                ?: PrefsStore.get(tempSettings.context).prefs.getInt("pi_vtword", ViewType.CONTINUOUS.value)
                    .also { tempSettings.wordViewType = it }
        }

        return if (value == ViewType.CONTINUOUS.value)
            ViewType.CONTINUOUS
        else if (value == ViewType.PAGE_BY_PAGE.value)
            ViewType.PAGE_BY_PAGE
        else
            ViewType.CONTINUOUS
    }

    /**
     * The toast sits 36dp from the top when the toolbar is hidden and 12dp when it is shown; the
     * params are reassigned so the view picks up the new margins.
     */
    private fun updateToastMargin() {
        val params = toastLayout?.layoutParams as? ConstraintLayout.LayoutParams
        if (!isToolbarShown) {
            params?.setMargins(0, resources.getDimensionPixelSize(R.dimen.cm_dp_36), 0, 0)
        } else {
            params?.setMargins(0, resources.getDimensionPixelSize(R.dimen.cm_dp_12), 0, 0)
        }
        toastLayout?.layoutParams = params
    }

    /**
     * Does nothing while a transition is running, before onViewCreated has bound the toolbar and
     * ad layout, or when the toolbar is already hidden.
     */
    fun hideToolbar() {
        val toolbarAnimator = this.toolbarAnimator
        if (toolbarAnimator != null && toolbarAnimator.isRunning) return

        if (toolbar == null || adLayout == null) return
        if (!isToolbarShown) return

        isToolbarShown = false
        setToolbarState(true)
        updateToastMargin()

        // The heights are measured only while still 0 and before the animation shrinks anything,
        // so later transitions keep the full sizes.
        if (toolbarHeight == 0) {
            toolbarHeight = toolbar?.measuredHeight ?: 0
        }
        if (thumbnailHeight == 0) {
            thumbnailHeight = thumbnailViewNonNull().measuredHeight
        }
        if (adHeight == 0) {
            adHeight = adLayout?.measuredHeight ?: 0
        }

        val toolbarLp = toolbar?.layoutParams
        val thumbLp = thumbnailViewNonNull().layoutParams
        val adLayoutLp = adLayout?.layoutParams

        // Runs a fraction from 1 down to 0 over 300 ms, and the update listener gets the three
        // layout params to resize those views on each frame.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        this.toolbarAnimator = animator
        animator.duration = 300L

        animator.addUpdateListener(
            ToolbarHideUpdater(
                this,
                toolbarLp,
                thumbLp,
                adLayoutLp
            )
        )

        animator.addListener(
            ToolbarHideListener(this)
        )

        animator.start()
        // The divider line disappears at once rather than when the animation ends.
        thumbnailLine?.visibility = View.GONE
    }

    /**
     * WindowFlagHelper and NavigationBarHelper are the same class under two import names. The
     * navigation bar is asked to be visible in both modes, and any failure is printed and ignored.
     */
    open fun setFullScreenMode(fullScreen: Boolean) {
        try {
            WindowFlagHelper.setFullScreen(fullScreen, this)
            NavigationBarHelper.setVisible(true, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated() {
        wpsRootContainer = findViewById(R.id.wps_root_container)
        statusBarView = findViewById(R.id.viewStatusBar)

        // When the first helper yields 0 or less, the second helper with 25f supplies the status
        // bar height instead.
        var statusHeight = androidx.appcompat.widget.k_2.F(this)
        if (statusHeight <= 0) {
            statusHeight = androidx.appcompat.widget.k_2.l(this, 25f)
        }

        val statusBarLp = statusBarView?.layoutParams
        statusBarLp?.height = statusHeight
        statusBarView?.layoutParams = statusBarLp

        adLayout = findViewById(R.id.ad_layout)
        adDivider = findViewById(R.id.ad_divider)
        val topAdContainer = findViewById<LinearLayout>(R.id.topAdContainer)
        thumbnailLine = findViewById(R.id.view_thum_line)
        thumbnailView = findViewById(R.id.gridView)

        // PPT gets a 69dp-high strip with 60x45dp items; other types keep the layout's height and
        // use 42x58dp items.
        if (fileType == ViewFileType.PPT) {
            val marginLayoutParams = thumbnailViewNonNull().layoutParams
            marginLayoutParams.height = resources.getDimensionPixelSize(R.dimen.cm_dp_69)
            thumbnailViewNonNull().layoutParams = marginLayoutParams
            thumbnailViewNonNull().setItemWidth(resources.getDimensionPixelSize(R.dimen.cm_dp_60))
            thumbnailViewNonNull().setItemHeight(resources.getDimensionPixelSize(R.dimen.cm_dp_45))
        } else {
            thumbnailViewNonNull().setItemWidth(resources.getDimensionPixelSize(R.dimen.cm_dp_42))
            thumbnailViewNonNull().setItemHeight(resources.getDimensionPixelSize(R.dimen.cm_dp_58))
        }

        val thumbnailBottomMargin = resources.getDimensionPixelSize(R.dimen.cm_dp_13)
        val thumbnailBottomPad = resources.getDimensionPixelSize(R.dimen.cm_dp_13)

        thumbnailViewNonNull().apply {
            itemMargin = thumbnailBottomMargin
            setPageIndexSelectStrokeCorner(resources.getDimensionPixelSize(R.dimen.cm_dp_2).toFloat())
            setPageIndexSelectStrokeWidth(resources.getDimensionPixelSize(R.dimen.cm_dp_1).toFloat())
            setPageIndexBgHeight(resources.getDimensionPixelSize(R.dimen.cm_dp_14).toFloat())
            setIndexPaddingX(resources.getDimensionPixelSize(R.dimen.cm_dp_4).toFloat())
            setPageIndexSelectColor(getColor(R.color.color_100_335fff))
            setIndexMinTextSize(resources.getDimensionPixelSize(R.dimen.cm_dp_6).toFloat())
        }

        pageIndexText = findViewById(R.id.tv_page_index)
        val filenameView = findViewById<AppCompatTextView>(R.id.tv_name)
        toolbar = findViewById(R.id.cl_toolbar)
        switchPageButton = findViewById(R.id.iv_switch_page)
        invertColorButton = findViewById(R.id.iv_invert_color)
        val invertHint = findViewById<AppCompatImageView>(R.id.iv_invert_color_hint)

        previewErrorView = findViewById(R.id.preview_error)
        toastLayout = findViewById(R.id.ll_toast)
        toastIcon = findViewById(R.id.iv_toast)
        toastText = findViewById(R.id.tv_toast)
        floatView = findViewById(R.id.float_view)
        switchOrientationButton = findViewById(R.id.iv_switch_orientation)

        // The error view's close action ends the activity, while the close icon goes through
        // onBackPressed so event 22 is tracked.
        previewErrorView?.onPageCloseClick = { finish() }
        switchOrientationButton?.setOnClickListener { onOrientationToggle() }
        findViewById<View>(R.id.iv_close).setOnClickListener(object : ActionTracker() {
            override fun onAction() = onBackPressed()
        })

        // `matches` needs the whole string to fit, so this holds only when the first character of
        // the file name is in the listed Arabic ranges.
        val isArabic = Regex("[\\u0600-\\u06ff|\\u0750-\\u077f].*").matches(File(filePath).name)
        // Stored in the shared RtlState, so it applies to whatever reads that flag after this file
        // opens.
        RtlState.isArabic = isArabic

        switchPageButton?.setOnClickListener { switchViewType(this) }
        invertColorButton?.setOnClickListener { toggleInvertColor(this) }
        floatView?.setFloatClickListener(this)

        updateSwitchPageButton()

        if (isInvertColor()) {
            invertColorButton?.setImageResource(R.drawable.ic_invert_color_off)
        } else {
            invertColorButton?.setImageResource(R.drawable.ic_invert_color_on)
        }

        // These are queued on each view's message queue, so they run after this method has
        // returned.
        toolbar?.post(ToolbarLayoutTask(this))
        thumbnailViewNonNull().post(ActivityActionRunnable(this, 1))
        adLayout?.post(ToastHideTask(this, 1))
        window?.decorView?.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has found the
     * gridView.
     */
    fun thumbnailViewNonNull(): HorizontalThumbnailView {
        return thumbnailView
            ?: throw UninitializedPropertyAccessException("lateinit property gridView has not been initialized")
    }

    /**
     * Hides the switch button for Excel or for one page or fewer. The icon shows the mode a tap
     * would switch to, so continuous shows the landscape icon.
     */
    fun updateSwitchPageButton() {
        switchPageButton?.visibility = if (isExcel() || getPageCount() <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        pageIndexText?.visibility = if (!shouldShowPageIndex()) View.GONE else View.VISIBLE

        if (getViewTypeValue() == ViewType.CONTINUOUS) {
            switchPageButton?.setImageResource(R.drawable.ic_landscape_page)
        } else {
            switchPageButton?.setImageResource(R.drawable.ic_vertical_page)
        }
    }

    /**
     * A null name becomes "", and because showToastMessage skips empty text, only the icon changes
     * and the toast stays as it was.
     */
    fun showFileName(name: String?) {
        showToastMessage(R.drawable.ic_filename, name ?: "", -1F, false)
    }

    final override fun attachBaseContext(newBase: Context) {
        attachedContext = newBase
        super.attachBaseContext(newBase)
    }

    /**
     * Does nothing for 0 or 1 page. showMore chooses the "_more" or "_page" suffix for events 6, 7
     * and 8. While the dialog is open, the toolbar flag is off and fullscreen is left, and
     * onDismiss restores both.
     */
    final override fun onResult(showMore: Boolean) {
        val pageCount = getPageCount()
        if (pageCount <= 1) return

        if (showMore) {
            trackEvent(6, "_more")
        } else {
            trackEvent(6, "_page")
        }

        val actualPageCount = getPageCountForDialog()

        val dialogListener = object : GoToPageDialog.Listener {
            override fun onGoToPage(pageNum: Int) {
                onMoreModeChanged(showMore)
                if (showMore) {
                    trackEvent(7, "_more")
                } else {
                    trackEvent(7, "_page")
                }
                scrollHandle?.setSingClick(true)
                // The jump to pageNum is posted 100 ms later through ThumbnailScrollTask, after
                // onMoreModeChanged has run.
                mainHandler.postDelayed(ThumbnailScrollTask(this@BaseBrowserActivity, pageNum, 1), 100L)
            }

            override fun onCancel() {
                if (showMore) {
                    trackEvent(8, "_more")
                } else {
                    trackEvent(8, "_page")
                }
            }

            override fun onDismiss() {
                toolbarEnabled = true
                setFullScreenMode(true)
            }
        }

        goToPageDialog = GoToPageDialog().apply {
            this.pageCount = actualPageCount
            listener = dialogListener
        }

        toolbarEnabled = false
        setFullScreenMode(false)
        goToPageDialog?.let {
            // A freshly built fragment has no view yet, so on first show this branch is skipped.
            if (it.view != null) {
                if (isToolbarVisible) {
                    it.toolbarSpace?.visibility = View.GONE
                } else {
                    it.toolbarSpace?.visibility = View.VISIBLE
                }
            }
        }
        goToPageDialog?.showFragment(supportFragmentManager)
    }

    open fun onMoreModeChanged(showMore: Boolean) {}

    fun setPage(n: Int) {
        pageIndex = n
    }

    /**
     * Tracks event 22 before the default back handling.
     */
    override fun onBackPressed() {
        ActionTracker.track(22, 0L)
        super.onBackPressed()
    }

    override fun onDisplayModeChange() {}

    /**
     * Configuration orientation 2 is landscape and 1 is portrait; it requests
     * SCREEN_ORIENTATION_PORTRAIT (1) or SCREEN_ORIENTATION_LANDSCAPE (0), and an undefined
     * orientation leaves the request unchanged.
     */
    fun onOrientationToggle() {
        if (resources.configuration.orientation == 2) {
            requestedOrientation = 1
        } else if (resources.configuration.orientation == 1) {
            requestedOrientation = 0
        }
    }

    override fun onRotateClick() {}

    override fun onCloseClick() {}

    override fun onFeedbackClick() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        scrollHandle?.setSingClick(true)
        super.onConfigurationChanged(newConfig)
        adLayout?.postDelayed(ToolbarShowListenerTask(this, 4), 300L)

        // An attached dialog gets its width refitted, and a dialog that is no longer added is
        // forgotten.
        val dialog = goToPageDialog
        if (dialog != null) {
            if (dialog.isAdded) dialog.adjustDialogWidth()
            else goToPageDialog = null
        } else {
            goToPageDialog = null
        }

        // Portrait always shows the ad area. Any other orientation shows it only when
        // fullscreenRequested is set and the toolbar is shown; for example, landscape with
        // fullscreenRequested false hides it.
        if (newConfig.orientation == 1) {
            adDivider?.visibility = View.VISIBLE
            adLayout?.visibility = View.VISIBLE
            resetAdLayoutHeight()
            if (needRestoreLayout) {
                needRestoreLayout = false
                onLayoutRestore()
            }
        } else if (!fullscreenRequested) {
            adDivider?.visibility = View.GONE
            adLayout?.visibility = View.GONE
        } else if (isToolbarShown) {
            adDivider?.visibility = View.VISIBLE
            adLayout?.visibility = View.VISIBLE
            resetAdLayoutHeight()
        } else {
            adDivider?.visibility = View.GONE
            adLayout?.visibility = View.GONE
        }
    }

    private fun resetAdLayoutHeight() {
        val layoutParams = adLayout?.layoutParams
        layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        adLayout?.layoutParams = layoutParams
    }

    /**
     * The file is loaded before the superclass create, so filePath and fileType are set by the
     * time the superclass create runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateFileLoad()
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Pending debounced and toast-hide tasks are dropped so they do not run after the activity
        // is destroyed.
        mainHandler.removeCallbacks(delayedTask)
        mainHandler.removeCallbacks(toastHideTask)
    }

    final override fun onDone() {}

    final override fun onReject() {}

    override fun onCancel() {}

    override fun onRetry() {}

    override fun onPageTapped() {}

    // A thumbnail tap gives the 0-based index; onSwitchPage takes the 1-based page.
    override fun onPageClick(page: Int) = onSwitchPage(page + 1)

    override fun onLayoutChanged() {}

    // Restarts the delayed task so it only runs 300 ms after the last call
    final override fun onAccept() {
        val handler = mainHandler
        handler.removeCallbacks(delayedTask)
        handler.postDelayed(delayedTask, 300L)
    }

    override fun onStart() {
        super.onStart()
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()
        // Reading value here creates the holder if onResume never did; the listener is disabled
        // only if one exists.
        rotateObservable.value.listener?.disable()
    }

    override fun onRestart() {
        super.onRestart()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        val orientationHolder = rotateObservable.value
        val listener = orientationHolder.listener
        if (listener != null && listener.canDetectOrientation()) {
            orientationHolder.listener?.enable()
        } else {
            val owner = orientationHolder.obtainContext()
            if (owner != null) {
                val holder = OrientationListener(orientationHolder, owner)
                orientationHolder.listener = holder
                if (holder.canDetectOrientation()) {
                    orientationHolder.listener?.enable()
                }
            }
        }
    }

    /**
     * An iconRes of -1 hides the icon. Each shown toast cancels the pending hide and schedules a
     * new one 3 s later, unless isToastSuppressed keeps the toast up.
     */
    private fun showToastMessage(iconRes: Int, text: String, zoom: Float, isZoom: Boolean = false) {
        if (iconRes == -1) {
            toastIcon?.visibility = View.GONE
        } else {
            toastIcon?.visibility = View.VISIBLE
            toastIcon?.setImageResource(iconRes)
        }

        var displayText = text
        if (isZoom) {
            // Rounds down to tens of percent: a zoom of 1.37 gives 13.7, truncated to 13 and then
            // 130, shown as "130%". A NaN zoom is skipped.
            val zoomPercent = zoom * 10
            if (!zoomPercent.isNaN()) {
                val percentInt = zoomPercent.toInt() * 10
                // A percent equal to the last one leaves displayText as the empty string from
                // showZoomToast, so nothing new is shown.
                if (lastZoomPercent != percentInt) {
                    lastZoomPercent = percentInt
                    // The RTL branch formats the number with the default locale, so it may use
                    // that locale's digits; the other branch uses plain interpolation.
                    displayText = if (LanguageUtils.isRtlLocale(this) && LanguageUtils.isRtlLocale(this)) {
                        String.format(
                            Locale.getDefault(),
                            "%s%s",
                            String.format(Locale.getDefault(), "%d", percentInt),
                            "%"
                        )
                    } else {
                        "$percentInt%"
                    }
                }
            }
        }

        // An empty message only changes the icon and leaves the toast and its hide timer as they
        // were.
        if (!TextUtils.isEmpty(displayText)) {
            val handler = mainHandler
            handler.removeCallbacks(toastHideTask)
            toastText?.text = displayText
            updateToastMargin()
            toastLayout?.visibility = View.VISIBLE
            if (!isToastSuppressed()) {
                handler.postDelayed(toastHideTask, 3000L)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showZoomToast(zoom: Float) {
        showToastMessage(R.drawable.ic_zoom, "", zoom, isZoom = true)
    }

    /**
     * Mirrors hideToolbar with the same guards. It does not remeasure, because it only proceeds
     * after a hide has set isToolbarShown to false, and that hide already cached the heights.
     */
    fun showToolbar() {
        val toolbarAnimator = this.toolbarAnimator
        if (toolbarAnimator != null && toolbarAnimator.isRunning) return
        if (toolbar == null || adLayout == null) return
        if (isToolbarShown) return

        isToolbarShown = true
        if (isFirstShowPending) {
            isFirstShowPending = false
            trackEvent(10, "")
        }

        // The hint event fires once, and only on a show while the document is not Excel and has
        // more than one page.
        if (!isExcel() && getPageCount() > 1 && isHintPending) {
            isHintPending = false
            trackEvent(4, "")
        }

        setToolbarState(false)
        updateToastMargin()

        // Get LayoutParams of views to animate
        val toolbarLp = toolbar?.layoutParams
        val thumbnailLp = thumbnailViewNonNull().layoutParams
        val adLayoutLp = adLayout?.layoutParams
        // Whether the ad area is gone is captured before the animation starts, so the update
        // listener knows which case to animate.
        val isAdLayoutGone = adLayout?.let { it.visibility == View.GONE } ?: false

        val animator = ValueAnimator.ofFloat(0f, 1f)
        this.toolbarAnimator = animator
        animator.duration = 300L

        animator.addUpdateListener(
            ToolbarShowUpdater(
                this,
                toolbarLp,
                thumbnailLp,
                isAdLayoutGone,
                adLayoutLp
            )
        )

        animator.addListener(ToolbarShowListener(this))

        animator.start()

        // The divider line reappears at once, before the animation finishes.
        thumbnailLine?.visibility = View.VISIBLE
    }

    /**
     * Called at the end of switchViewType after the new mode is stored and the toast is shown.
     */
    open fun onDisplayChanged() {}

}
