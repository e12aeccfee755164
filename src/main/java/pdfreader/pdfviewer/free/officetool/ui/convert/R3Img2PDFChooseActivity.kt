/*
 * Shows the images of one scanned folder group in a grid, lets the user pick them by tap, drag or
 * select-all, and hands the ordered picks to the conversion screen. Selection state lives in
 * ImageConvertDataRepository and reaches the screen through the LiveData of ImageConvertViewModel.
 * The observers set up in initView copy that state into the grid adapter, the horizontal strip of
 * picks and the bottom bar. The lateinit view fields are first set in findViews, so initView, the
 * observers and the code after super.onCreate all rely on it having run. On an auto-start launch,
 * onCreate starts the background group scan; the banner in mAdContainer is hidden whenever the
 * user navigates away and shown again from onResume or onRestart.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import app.callbacks.ActionRunnable
import app.callbacks.CallbackAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.feedback.IndexedClickListener
import com.lorretec.pdfeditor.viewer.dialog.ClickHandler
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.k_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.shim.Img2PdfHeightAnimator
import app.shim.InsetsApi

import com.airbnb.lottie.LottieAnimationView

import app.crypto.StringDecoder
import app.util2.AppUtils
import app.log.Logger2
import app.locale.WindowFlagHelper as WindowUtils
import app.pdfreader.util.ExecutorManager
import app.garralin.ImageConvertViewModel
import app.recentfiles.AppConfig
import app.recentfiles.DebugConfig
import app.recentfiles.UserConfig
import app.click.OnClickDelegate as ViewClickBinder
import scan.GroupLoader
import scan.GroupScanThread
import scan.ScanFilter
import events.Analytics
import events.EventListener
import toast.ToastUtils
import model.ConvertImageItem
import model.ConvertImageGroup

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfProcessBanner
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.convert.opt.OptTaskWrapper
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.R3WelcomeActivity
import pdfreader.pdfviewer.free.officetool.ui.search.ObservingActivity
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.GalleryAdapter
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.SelectGalleryAdapter
import pdfreader.pdfviewer.free.officetool.ui.dialog.ConvertGuideDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.ForwardingDismissCallback
import pdfreader.pdfviewer.free.officetool.ui.dialog.GalleryChooserPopup
import pdfreader.pdfviewer.free.officetool.ui.dialog.VisibilityAnimationListener
import pdfreader.pdfviewer.free.officetool.util.drag.DragSelectTouchListener
import pdfreader.pdfviewer.free.officetool.util.drag.DragSelectionProcessor
import app.click.OnClickDelegate

/**
 * 选择图片生成 PDF 界面
 */
class R3Img2PDFChooseActivity : ObservingActivity(), EventListener {

  /**
   * Entry points for opening this screen. start2 resets per-launch state before it builds the
   * intent.
   */
  companion object ActivityLauncher {
    init {
      StringDecoder.decode("", "")
    }

    /**
     * Intent extra key that onCreate reads into autoStart; when the extra is absent, autoStart
     * becomes false.
     */
    val extraAutoStart = StringDecoder.decode("", "")

    fun start2(context: Context) {
      // Cleared so that the first non-empty convertResult after this launch sets the flag again
      // and logs the one-time event in initView's observer.
      UserConfig.getInstance(context).languageChosen = false
      // Each launch starts with no picks, so the bottom bar and the strip stay collapsed until the
      // user selects something.
      ImageConvertDataRepository.clearSelectedImages()
      val intent = Intent(context, R3Img2PDFChooseActivity::class.java)
      intent.putExtra(StringDecoder.decode("", ""), true)
      context.startActivity(intent)
    }

    /**
     * Opens R3WelcomeActivity on top of the given activity without finishing it.
     */
    fun startWelcome(context: android.app.Activity) {
      context.startActivity(Intent(context, R3WelcomeActivity::class.java))
    }
  }

  /**
   * Lazily scoped to this activity through ViewModelProvider, so every observer registered in
   * initView shares one instance and it outlives configuration changes.
   */
  val convertViewModel: ImageConvertViewModel by lazy {
    ViewModelProvider(this).get(ImageConvertViewModel::class.java)
  }

  /**
   * Registered as a field initializer because registerForActivityResult must be called before the
   * activity reaches STARTED; CallbackAdapter handles the single-image preview result.
   */
  val previewLauncher: ActivityResultLauncher<Intent> =
    @Suppress("UNCHECKED_CAST")
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 13) as ActivityResultCallback<ActivityResult>)

  /**
   * The result of the picked-image preview is not used; the empty lambda only satisfies the
   * contract.
   */
  val selectPreviewLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { } // banner reload on return waits for startads: ListenerAdapter(this, 8)

  /**
   * Grid adapter whose callback turns a long-press drag start into state on dragListener and opens
   * the single-image preview.
   */
  val mAdapter: GalleryAdapter by lazy {
    GalleryAdapter(convertViewModel, object : GalleryAdapter.Callback {
      // Sets every range field of the drag listener to the pressed position so later moves extend
      // from there. Example: a press on 7 sets anchor, last, start and end to 7 and, for an
      // extended listener, reports 7 as selected. If dragListener is still null, the press does
      // nothing.
      override fun onStartDrag(position: Int) {
        dragListener?.let {
          it.active = true
          it.anchorPosition = position
          it.lastPosition = position
          it.rangeStart = position
          it.rangeEnd = position
          val listener = it.listener
          if (listener is DragSelectTouchListener.ExtendedSelectionListener) {
            listener.onPositionSelected(position)
          }
        }
      }

      override fun onPreview(imageId: Long) {
        AppUtils.logSettingsEvent(this@R3Img2PDFChooseActivity, StringDecoder.decode("", ""))
        // The ad container is hidden before leaving; onResume or onRestart show it again.
        mAdContainer.visibility = View.GONE
        val intent = Intent(this@R3Img2PDFChooseActivity, R3ImgPreviewActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), imageId)
        previewLauncher.launch(intent)
      }
    })
  }

  /**
   * Horizontal strip of current picks. Removing an item only calls the repository; the strip's
   * contents are replaced later, when the convertResult observer calls setItems.
   */
  val selectAdapter: SelectGalleryAdapter by lazy {
    SelectGalleryAdapter(object : SelectGalleryAdapter.GalleryActionListener {
      override fun onRemove(item: ConvertImageItem, position: Int) {
        ImageConvertDataRepository.deselectImage(item)
      }

      override fun onItemClick(item: ConvertImageItem, position: Int) {
        val label = StringDecoder.decode("", "")
        val category = StringDecoder.decode("", "")
        AppUtils.logEventWithValue(this@R3Img2PDFChooseActivity, category, label)
        AppUtils.logActionEvent(this@R3Img2PDFChooseActivity, StringDecoder.decode("", ""))
        mAdContainer.visibility = View.GONE
        val intent = Intent(this@R3Img2PDFChooseActivity, R3SelectImagePreviewActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), item.path)
        selectPreviewLauncher.launch(intent)
      }
    }, 1)
  }

  /**
   * Payload list handed to notifyItemRangeChanged in the convertResult observer; RecyclerView
   * passes it on to the adapter's payload-aware onBindViewHolder. It is built once and holds one
   * element.
   */
  val mPayloads: ArrayList<String> by lazy {
    AppUtils.toArrayList(arrayOf(""))
  }

  /**
   * Acts on one event name only, and only while the current top activity is an instance of this
   * class; it then retries the banner into mAdContainer. Registration happens in onCreate and
   * removal in onDestroy.
   */
  override fun onEventReceived(vararg args: String?) {
    if (TextUtils.equals(args[0], StringDecoder.decode("", ""))) {
      val top = R3GlobalLifecycleCallbacks.currentActivity
      if (top is R3Img2PDFChooseActivity) {
        Img2PdfProcessBanner.instance.retryAfterNetwork(this, mAdContainer, StringDecoder.decode("", ""))
      }
    }
  }

  /**
   * Binds every lateinit view and wires the click handlers. Title, select-all and continue go
   * straight to onClick, while back and cancel-all use listener objects built with this activity
   * and an index.
   */
  override fun findViews() {
    loadingLayout = findViewById(R.id.lyLoading)
    loadingAnim = findViewById(R.id.lvLoadingAnim)

    mBottomLayout = findViewById(R.id.viewBottomGallery)
    mAdContainer = findViewById(R.id.layout_ad_bottom)
    mTitleLayout = findViewById(R.id.titleTv)
    popuOverlay = findViewById(R.id.view_popu_overlay)
    mBackImg = findViewById(R.id.backImg)
    mBackImg.setOnClickListener(IndexedClickListener(this, 6))
    mTitleLayout.setOnClickListener { onClick(it) }
    mCancelAllFl = findViewById(R.id.cancelAllFl)
    mCancelAllFl.setOnClickListener(ClickHandler(this, 3))
    mSelectAllFl = findViewById(R.id.selectAllFl)
    mSelectAllFl.setOnClickListener { onClick(it) }
    mContinueTv = findViewById(R.id.continueTv)
    ViewClickBinder.bind(mContinueTv, this::onClick)

    // Real metrics include the system bars, so the comparison uses the full panel size. Each
    // listed pair appears in both orientations, for example 800x1280 and 1280x800.
    val metric = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(metric)
    val width = metric.widthPixels  // 屏幕宽度（像素）
    val metric1 = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(metric1)
    val height = metric1.heightPixels
    // Larger button text on these tablet resolutions
    if (width == 800 && height == 1280 || width == 1768 && height == 2208 || width == 2200 && height == 2480 || width == 2560 && height == 1440 || width == 2048 && height == 1536 || width == 2560 && height == 1600 || width == 1280 && height == 800 || width == 2208 && height == 1768 || width == 2480 && height == 2200 || width == 1440 && height == 2560 || width == 1536 && height == 2048 || width == 1600 && height == 2560
    ) {
      // The pixel size read from sp_18 is applied with COMPLEX_UNIT_PX, so the system does not
      // scale it a second time.
      mContinueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_18).toFloat())
    }
    mFolderNameTv = findViewById(R.id.galleryTv)
    mRecyclerView = findViewById(R.id.galleryRv)
    mSelectRv = findViewById(R.id.selectRv)
    mRootView = findViewById(R.id.rootView)
    mTopBar = findViewById(R.id.toolBarBg)
    mTopLine = findViewById(R.id.view_top_line)
    mIconArrow = findViewById(R.id.openGalleryImg)
    mIvSelectAll = findViewById(R.id.ivSelectAll)
  }

  /**
   * Made visible by onCreate while the first scan runs, and hidden by hideLoading once
   * convertProgress or convertError delivers a value.
   */
  lateinit var loadingLayout: LinearLayout
  lateinit var loadingAnim: LottieAnimationView
  /**
   * Kept so that onResume can ask it to hide system UI and onDestroy can dismiss its dialog and
   * remove its pending handler callback.
   */
  var convertTask: OptTaskWrapper? = null

  /**
   * Holds the ConvertGuideDialog created in the convertError observer. onResume re-applies
   * immersive flags to its window and onDestroy dismisses it.
   */
  var progressDialog: ConvertGuideDialog? = null
  var galleryPopup: GalleryChooserPopup? = null
  var dragListener: DragSelectTouchListener? = null
  /**
   * Direction of the current drag. The click that starts the drag sets it by inverting the first
   * item's selected flag, and it then applies to every item the drag covers.
   */
  var mSelectMode = false
  /**
   * Set to true the first time convertResult is non-empty; no code in this class resets it.
   */
  var hasImages = false
  /**
   * Decides whether onResume shows the banner. onCreate sets it when an ad is pending but not
   * ready. Otherwise the first onResume only flips it to true. onRestart clears it after reloading
   * the banner itself, so the following onResume does not show the banner a second time.
   */
  var showIfRestart = false
  var bottomAnimator: ValueAnimator? = null
  /**
   * Guards the global-layout listener so the guide is created only once, even if several layout
   * passes run before the listener is removed.
   */
  var layoutReady = false

  lateinit var mBackImg: ImageView

  lateinit var mRootView: View
  lateinit var mTopBar: View
  lateinit var mTopLine: View
  lateinit var mTitleLayout: LinearLayout
  lateinit var mFolderNameTv: AppCompatTextView

  lateinit var popuOverlay: View
  lateinit var mIconArrow: ImageView
  lateinit var mRecyclerView: RecyclerView
  lateinit var mSelectRv: RecyclerView

  lateinit var mCancelAllFl: FrameLayout
  lateinit var mSelectAllFl: LinearLayout
  lateinit var mContinueTv: AppCompatTextView
  lateinit var mIvSelectAll: ImageView

  lateinit var mAdContainer: LinearLayout
  lateinit var mBottomLayout: View
  lateinit var statusBarView: View

  override fun getLayoutId(): Int {
    return R.layout.activity_r3_img_convert_pdf
  }

  override fun initView() {
    // 状态栏高度
    statusBarView = findViewById(R.id.view_status_bar)
    // Sizes the placeholder view from a helper value; its measured height is later added into
    // guideTop.
    val layoutParams = statusBarView.getLayoutParams()
    layoutParams.height = k_2.F(this)
    statusBarView.setLayoutParams(layoutParams)

    val metric = resources.displayMetrics
    // Uses 3 columns when the display height exceeds 1.35 times the value from k_2.Y, otherwise 4.
    // Example: a height of 2400 against 1600 gives 2400 > 2160, so 3 columns.
    val hasNav = metric.heightPixels > k_2.Y(this) * 1.35
    spanCount = if (hasNav) 3 else 4

    mRecyclerView.setAdapter(mAdapter)
    mRecyclerView.setLayoutManager(GridLayoutManager(this, spanCount))
    // Item changes never resize the RecyclerView itself, so updates skip relayout of the list
    // container.
    mRecyclerView.setHasFixedSize(true)
    // Turns the drag ranges reported by DragSelectTouchListener into repository select and
    // deselect calls.
    val selectionProcessor: DragSelectionProcessor = DragSelectionProcessor(object : DragSelectionProcessor.Callback {
      override fun updateSelection(start: Int, end: Int, selected: Boolean, fromClick: Boolean) {
        // A click fixes the drag direction: starting on a selected image deselects, and starting
        // on an unselected one selects.
        if (fromClick) {
          val message = StringDecoder.decode("", "")
          StringDecoder.decode("", "")
          Logger2.log(message)
          val file = mAdapter.items?.get(start)
          mSelectMode = !(file?.selected ?: false)
        }
        // The range is inclusive, and positions past the end of the list are skipped by getOrNull.
        // Example: start 2 and end 5 in select mode selects those of items 2 to 5 that are
        // unselected, non-empty and valid.
        if (end >= start) {
          for (i in start..end) {
            val file = mAdapter.items.getOrNull(i) ?: continue
            if (mSelectMode) {
              // Images with size 0 or an invalid flag are never selected by a drag, which matches
              // the tests in hasUnselectedImage.
              if (!file.selected && file.fileSize > 0 && !file.isInvalid) {
                ImageConvertDataRepository.selectImage(file)
              }
            } else if (file.selected) {
              ImageConvertDataRepository.deselectImage(file)
            }
          }
        }
        val message = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.log(message)
      }

      override fun onSelectionEnd() {
        val message = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.log(message)
      }
    })
    // The mode is set before the listener is attached, so the very first drag already uses it.
    selectionProcessor.mode = DragSelectionProcessor.Mode.Simple
    dragListener = DragSelectTouchListener()
    dragListener!!.listener = selectionProcessor
    mRecyclerView.addOnItemTouchListener(dragListener!!)

    mSelectRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    mSelectRv.adapter = selectAdapter
    // Continue starts disabled and dimmed; only the convertResult observer enables it, once picks
    // exist.
    mContinueTv.isEnabled = false
    mContinueTv.alpha = 0.3f
    // Collapses the bottom bar; this returns at once when the bar's height is already 0.
    animateBottomGallery(false)

    // A null or empty name leaves the title unchanged; a real name makes the title visible and
    // passes the text through ToastUtils.formatTitle.
    convertViewModel.folderName.observe(this) { folderName: String? ->
      if (!TextUtils.isEmpty(folderName)) {
        mTitleLayout.visibility = View.VISIBLE
        mFolderNameTv.text = ToastUtils.formatTitle(folderName!!)
        mFolderNameTv.requestLayout()
      }
    }

    // Each new group replaces the grid contents completely and scrolls back to the top, because a
    // folder switch yields an unrelated list. It also ends the loading state.
    convertViewModel.convertProgress.observe(this) { progress: ConvertImageGroup? ->
      if (progress != null) {
        StringDecoder.decode("", "")
        progress.images.size
        StringDecoder.decode("", "")
        Logger2.checkTagEmpty()
        hideLoading()
        val convertImageItems = progress.images
        mAdapter.items.clear()
        mAdapter.items.addAll(convertImageItems)
        mAdapter.notifyDataSetChanged()

        mRecyclerView.scrollToPosition(0)
        setSelectAllIcon(hasUnselectedImage())
      }
    }

    // Copies the picked list into the UI. A null or empty list disables Continue, collapses the
    // bar and hides the strip; a non-empty list does the opposite.
    convertViewModel.convertResult.observe(this) { convertResult: ArrayList<ConvertImageItem>? ->
      if (convertResult == null || convertResult.isEmpty()) {
        mContinueTv.isEnabled = false
        mContinueTv.alpha = 0.3f
        animateBottomGallery(false)
      } else {
        // Logs only while the flag is false, so the event fires once until start2 clears the flag
        // again.
        if (!UserConfig.getInstance(this).languageChosen) {
          UserConfig.getInstance(this).languageChosen = true
          AppUtils.logFragmentEvent(this, StringDecoder.decode("", ""))
        }
        mContinueTv.isEnabled = true
        mContinueTv.alpha = 1.0f
        animateBottomGallery(true)
      }
      setSelectAllIcon(hasUnselectedImage())

      mSelectRv.visibility = if (convertResult == null || convertResult.isEmpty()) View.GONE else View.VISIBLE
      if (convertResult == null || convertResult.isEmpty()) {
      } else {
        if (!hasImages) {
          hasImages = true
        }
      }
      convertResult?.let {
        // Refreshes every grid item with the payload, since any item's selected state may have
        // changed, and then replaces the strip's items.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), mPayloads)
        selectAdapter.setItems(convertResult)
      }
    }
    // Receives the list of scanned folder groups; the title popup in onClick uses this same list.
    convertViewModel.convertError.observe(this) { stringFileListMap: List<ConvertImageGroup>? ->
      if (stringFileListMap != null) {
        hideLoading()
        val empty = findViewById<View>(R.id.emptyGroup)
        // The empty state shows when there are no groups at all, or when the single group holds no
        // images.
        if (stringFileListMap.size == 1 && stringFileListMap.get(0).images!!.isEmpty() || stringFileListMap.isEmpty()) {
          empty.visibility = View.VISIBLE
          mTitleLayout.visibility = View.INVISIBLE
          mSelectAllFl.visibility = View.INVISIBLE
        } else {
          empty.visibility = View.GONE
          mTitleLayout.visibility = View.VISIBLE
          mSelectAllFl.visibility = View.VISIBLE
          // The guide threshold is two full rows: 6 images with 3 columns, 8 with 4.
          val n = if (spanCount == 3) 6 else 8
          if ((AppConfig.getInstance(this).imgToPdfSelectGuide && stringFileListMap.get(0).images!!.size >= n) || (AppConfig.getInstance(this).openDebug && DebugConfig.getInstance(this).debugAwayImgToPdfSelectGuide)) {
            // Show the selection guide once the views have been measured
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
              override fun onGlobalLayout() {
                // Waits until the root, the top bar and the placeholder all have height, because
                // guideTop is computed from them. Example: a top bar of 168 and a placeholder of
                // 72 give guideTop 240.
                if (!layoutReady && mRootView.measuredHeight > 0 && mTopBar.measuredHeight > 0 && statusBarView.measuredHeight > 0) {
                  layoutReady = true
                  mRootView.measuredHeight
                  mTopBar.bottom
                  val guideTop = mTopBar.measuredHeight + statusBarView.measuredHeight
                  progressDialog = ConvertGuideDialog(this@R3Img2PDFChooseActivity, guideTop, spanCount)
                  progressDialog!!.show()
                  // Cleared and saved at once so the guide is not offered again on later launches.
                  AppConfig.getInstance(this@R3Img2PDFChooseActivity).imgToPdfSelectGuide = false
                  AppConfig.getInstance(this@R3Img2PDFChooseActivity).saveConfig(this@R3Img2PDFChooseActivity)
                  mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
              }
            })
          } else if (AppConfig.getInstance(this).imgToPdfSelectGuide) {
            // The folder is too small for the guide, but the flag is still cleared, so the guide
            // can only appear when the first load meets the threshold.
            AppConfig.getInstance(this).imgToPdfSelectGuide = false
            AppConfig.getInstance(this).saveConfig(this)
          }
        }
      }
    }
  }

  /**
   * Passing true shows the checked icon, and false the unchecked one.
   */
  fun setSelectAllIcon(selected: Boolean) {
    if (selected) {
      mIvSelectAll.setImageResource(R.drawable.pdf_ic_home_select_all_checked)
    } else {
      mIvSelectAll.setImageResource(R.drawable.pdf_ic_home_select_all)
    }
  }

  /**
   * Grid column count, which stays 3 until initView decides. It is also passed to
   * ConvertGuideDialog and sets the guide threshold.
   */
  var spanCount = 3

  /**
   * Animates the bottom bar's height linearly over 350 ms, from its current height to dp_67 when
   * showing or to 0 when hiding. It returns early when the bar is already at the target, and
   * cancels a running animation so two never run at once. The layout params go to
   * Img2PdfHeightAnimator, the update listener. Example: hiding from 120 px animates 120 to 0, and
   * a second hide at 0 does nothing.
   */
  fun animateBottomGallery(show: Boolean) {
    val targetHeight = resources.getDimensionPixelSize(R.dimen.dp_67)
    if (show && targetHeight == mBottomLayout.getHeight()) return
    if (!show && mBottomLayout.getHeight() == 0) return
    if (bottomAnimator != null && bottomAnimator!!.isRunning) {
      bottomAnimator!!.cancel()
    }
    bottomAnimator = if (show) ValueAnimator.ofInt(mBottomLayout.getHeight(), targetHeight) else ValueAnimator.ofInt(mBottomLayout.getHeight(), 0)
    val params = mBottomLayout.getLayoutParams()
    bottomAnimator!!.interpolator = LinearInterpolator()
    bottomAnimator!!.duration = 350
    bottomAnimator!!.addUpdateListener(Img2PdfHeightAnimator(1, this, params))
    bottomAnimator!!.start()
  }

  /**
   * Calls super first. When autoStart is set, it also releases the banner and clears all
   * repository data set up for this launch.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    if (autoStart) {
      Img2PdfProcessBanner.instance.release(this@R3Img2PDFChooseActivity)
      ImageConvertDataRepository.clearAll()
    }
  }

  /**
   * Routes clicks by view id: continue optimises the picks and opens the converter, select-all
   * toggles every selectable image of the current group, cancel-all clears every pick, back calls
   * onBackPressed, and the title toggles the folder chooser popup.
   */
  fun onClick(v: View) {
    when (v.id) {
      R.id.continueTv -> {
        val convertResult = convertViewModel.convertResult.getValue()
        // With no picks nothing happens; the convertResult observer also keeps the button disabled
        // in that case.
        if (convertResult == null || convertResult.isEmpty()) {
        } else {
          // OptTaskWrapper processes the picks and calls back with a list. If that list's size
          // differs from the number of picks, a toast is shown before the callback goes on.
          convertTask = OptTaskWrapper(this, convertResult) { list ->
            if (list.size != convertResult.size) {
              ToastUtils.showToast(this, R.layout.toast_common_r3,
                getString(2131886473))
            }
            if (!list.isEmpty()) {
              // The event name is built from a bucket of the resulting count: 1, 2–5, 6–10, 11–15,
              // 16–20, 21–50, or more. Example: 12 images fall in 11–15.
              val tmp = StringDecoder.decode("", "") + if (list.size == 1) StringDecoder.decode("", "") else
                if (list.size in 2..5) StringDecoder.decode("", "") else
                  if (list.size in 6..10) StringDecoder.decode("", "") else
                    if (list.size in 11..15) StringDecoder.decode("", "") else
                      if (list.size in 16..20) StringDecoder.decode("", "") else
                        if (list.size in 21..50) StringDecoder.decode("", "")
              else StringDecoder.decode("", "")
              AppUtils.logFragmentEvent(this, tmp)
            }
            // The result is stored in the repository before R3Img2PDFConvertActivity is launched.
            ImageConvertDataRepository.addImages(list)
            mAdContainer.visibility = View.GONE
            R3Img2PDFConvertActivity.startAction(this, StringDecoder.decode("", ""))
          }
          // Started only after the callback is in place; convertTask stays referenced for onResume
          // and onDestroy.
          convertTask!!.startOptimization()
        }
      }
      R.id.selectAllFl -> {
        // The icon shows the state after the toggle. If any selectable image is unselected, the
        // tap selects all, so the icon becomes checked.
        val firstUnselected = ImageConvertDataRepository.selectedGroup.value?.images?.firstOrNull { !it.selected && !it.isDisabled() }
        if (firstUnselected == null) {
          setSelectAllIcon(false)
          AppUtils.logSettingsEvent(this, StringDecoder.decode("", ""))
        } else {
          setSelectAllIcon(true)
          AppUtils.logSettingsEvent(this, StringDecoder.decode("", ""))
        }
        val group = ImageConvertDataRepository.selectedGroup
        // Recomputed with the same test; disabled images are skipped in both directions.
        val hasUnselected = null != group.value?.images?.firstOrNull { !it.selected && !it.isDisabled() }
        val selectedImages = ImageConvertDataRepository.selectedImages
        val currentList = selectedImages.getValue() ?: ArrayList()
        if (hasUnselected) {
          // New picks are numbered after the existing ones, which keeps order 1-based and
          // contiguous. Example: with 3 picks, two newly selected images get orders 4 and 5.
          var currentOrder = currentList.size
          group.value?.images?.forEach {
            if (!it.selected && !it.isDisabled()) {
              it.updateSelected(true)
              currentOrder = currentOrder + 1
              it.order = currentOrder
              currentList.add(it)
            }
          }
          // The same list instance is assigned back so that the LiveData setter notifies its
          // observers.
          selectedImages.value = currentList
        } else {
          // Deselects only this group's images. Picks from other groups stay and are renumbered
          // 1..n in their existing order. Example: picks A(1), B(2), C(3) with B in this group
          // leave A(1), C(2).
          group.value?.images?.forEach {
            it.updateSelected(false)
          }
          val remainImages = ArrayList<ConvertImageItem>()
          currentList.forEach { img ->
            if (img.selected) {
              img.order = remainImages.size + 1
              remainImages.add(img)
            }
          }
          selectedImages.value = remainImages
        }
      }
      R.id.cancelAllFl -> {
        val selectedImages = ImageConvertDataRepository.selectedImages
        // Clears the flag on every pick across all groups before publishing an empty list.
        selectedImages.getValue()?.forEach { it.updateSelected(false) }
        selectedImages.value = ArrayList()
      }
      R.id.backImg ->
        onBackPressed()

      R.id.titleTv -> {
        // The popup is created once and reused; a tap while it is showing just dismisses it.
        if (galleryPopup == null) {
          val popuView = LayoutInflater.from(this).inflate(R.layout.layout_gallery_chooser, null, false)
          galleryPopup = GalleryChooserPopup(popuView)
          galleryPopup!!.setOnDismissListener(Img2PdfChooseDismissListener(this))
        }
        val popup = galleryPopup
        if (popup != null && popup.isShowing()) {
          popup.dismiss()
          return
        }

        val location = IntArray(2)
        // Anchors the popup just below the top bar, at the bar's window y plus its height.
        mTopBar.getLocationInWindow(location)
        val y = location[1]
        // While the popup is open, back and select-all are hidden, and below they are disabled
        // together with the title.
        mBackImg.visibility = View.INVISIBLE
        mSelectAllFl.visibility = View.INVISIBLE
        popup?.let {
          val folderName = convertViewModel.folderName.value ?: ""
          // The folder list comes from convertError, the same groups that drove the empty state.
          val groups = convertViewModel.convertError.value ?: emptyList()
          val listener = object : GalleryChooserPopup.ItemSelectListener {
            override fun onItemSelected(item: ConvertImageGroup) {
              // Logs only when the user picks a different folder; the chosen group is always
              // passed to the repository.
              if (convertViewModel.folderName.value != item.name) {
                AppUtils.logSettingsEvent(this@R3Img2PDFChooseActivity, StringDecoder.decode("", ""))
              }
              ImageConvertDataRepository.selectGroup(item)
            }
          }
          it.showAtLocation(mTopBar, Gravity.TOP or Gravity.END, 0, y + mTopBar.height)
          // A failure in setData is caught and printed, so the popup still stays on screen.
          try {
            it.adapter.setData(folderName, groups, ForwardingDismissCallback(listener, it))
          } catch (e: Exception) {
            e.printStackTrace()
          }

          // Only on devices matched by the vendor check and running API 33 (TIRAMISU), the anchor
          // view also plays the popu_top_in animation.
          if (AppUtils.isVivoDevice() && Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            val anchor = it.anchorView
            val animation = AnimationUtils.loadAnimation(anchor.context, R.anim.popu_top_in)
            animation.setAnimationListener(VisibilityAnimationListener(it))
            anchor.startAnimation(animation)
          }
        }

        mTitleLayout.setEnabled(false)
        mBackImg.setEnabled(false)
        mSelectAllFl.setEnabled(false)
        // The arrow is rotated half a turn while the popup is open.
        mIconArrow.rotation = 180f
        // The overlay becomes visible and clickable, so it receives the taps that fall outside the
        // popup.
        popuOverlay.setOnClickListener(OnClickDelegate())
        popuOverlay.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Tears down everything that could outlive the window: the guide dialog, the folder popup, the
   * optimisation dialog and its pending handler callback, the loading animation and the bottom-bar
   * animator. It unregisters from Analytics after super.onDestroy.
   */
  override fun onDestroy() {
    if (progressDialog != null && progressDialog!!.isShowing) {
      progressDialog!!.dismiss()
    }
    if (galleryPopup != null && galleryPopup!!.isShowing) {
      galleryPopup!!.dismiss()
    }
    if (convertTask != null) {
      if (convertTask!!.dialog != null && convertTask!!.dialog!!.isShowing) {
        convertTask!!.dialog!!.dismiss()
      }
      convertTask!!.handler.removeCallbacks(convertTask!!.delayedCallback)
    }
    if (loadingAnim.isAnimating()) {
      loadingAnim.pauseAnimation()
      loadingAnim.cancelAnimation()
    }
    super.onDestroy()
    Analytics.getInstance().unregister(this)
    if (bottomAnimator != null && bottomAnimator!!.isRunning) {
      bottomAnimator!!.cancel()
    }
  }

  /**
   * When the banner has a reload pending, reloads it into mAdContainer here and clears
   * showIfRestart, so the onResume that follows does not show it again.
   */
  override fun onRestart() {
    super.onRestart()
    if (Img2PdfProcessBanner.instance.reloadPending) {
      showIfRestart = false
      Img2PdfProcessBanner.instance.reloadIfPending(this@R3Img2PDFChooseActivity, mAdContainer, StringDecoder.decode("", ""))
    }
  }

  /**
   * Re-applies the immersive light-status-bar flags, hides the system bars again on the guide
   * dialog's window, and asks the optimisation task to hide system UI. When showIfRestart is set,
   * it shows the banner if its targetUrl differs from the decoded value it then assigns; otherwise
   * it only sets showIfRestart.
   */
  override fun onResume() {
    super.onResume()
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    if (progressDialog != null && progressDialog!!.isShowing) {
      val window = progressDialog!!.getWindow()
      if (window != null) {
        WindowUtils.applyWindowFlags(progressDialog!!.getWindow())
        // Any failure from the insets calls is swallowed, so resume carries on.
        try {
          var uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          // On API 30 and later the WindowInsetsController hides the bars, so the legacy flags are
          // reset to LAYOUT_STABLE before the fullscreen bits are added back.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController: WindowInsetsController? = window.getDecorView().getWindowInsetsController()
            if (windowInsetsController != null) {
              windowInsetsController.hide(WindowInsets.Type.statusBars())
              windowInsetsController.hide(WindowInsets.Type.navigationBars())
              InsetsApi.setSystemBarsTransientBySwipe(windowInsetsController)
            }
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          }
          uiOptions = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          window.getDecorView().setSystemUiVisibility(uiOptions)
        } catch (e: Throwable) {
        }
      }
    }

    if (convertTask != null) {
      convertTask!!.hideSystemUi()
    }

    if (showIfRestart) {
      if (Img2PdfProcessBanner.instance.targetUrl != StringDecoder.decode("", "")) {
        mAdContainer.visibility = View.VISIBLE
        val banner = Img2PdfProcessBanner.instance
        banner.targetUrl = StringDecoder.decode("", "")
        banner.adContainer = mAdContainer
        Img2PdfProcessBanner.instance.show(this@R3Img2PDFChooseActivity, mAdContainer)
      }
    } else {
      showIfRestart = true
    }
  }

  override fun onStart() {
    super.onStart()
    // Rebinds both lists on every start, so they reflect selection changes made while the activity
    // was stopped.
    mAdapter.notifyDataSetChanged()
    selectAdapter.notifyDataSetChanged()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      // The same flags as in onResume are applied again whenever focus returns, so the immersive
      // mode persists after dialogs or popups take focus.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }
  }

  /**
   * Applies window flags before super. On restore, when the repository is cleared and the app view
   * model has no text, it posts ActionRunnable to the main executor. On a fresh auto-start launch,
   * it connects GroupLoader to the repository, starts a GroupScanThread if none exists and shows
   * the loading view. Finally, it either leaves the banner to onResume when an ad is pending but
   * not ready, or loads it now.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    WindowUtils.applyWindowFlags(window)
    if (savedInstanceState != null) {
      if (ImageConvertDataRepository.isCleared && !R3Application.getViewModel().hasText()) {
        ExecutorManager.getInstance(R3Application.getAppContext()).mainExecutor.execute(ActionRunnable(this@R3Img2PDFChooseActivity, 22))
      }
    }
    super.onCreate(savedInstanceState)

    Analytics.getInstance().register(this)
    autoStart = getIntent().getBooleanExtra(extraAutoStart, false)
    if (autoStart && savedInstanceState == null) {
      // The repository's listener is dropped, and the loader is created on demand and made to
      // report to the repository.
      ImageConvertDataRepository.listener = null
      if (GroupLoader.instance == null) {
        GroupLoader.instance = GroupLoader()
      }
      GroupLoader.listener = ImageConvertDataRepository
      if (GroupLoader.instance == null) {
        GroupLoader.instance = GroupLoader()
      }
      val loader = GroupLoader.instance!!
      StringDecoder.decode("", "")
      // Each loader gets at most one scan thread; an existing thread is reused rather than started
      // again.
      if (loader.scanThread == null) {
        val scanThread = GroupScanThread(R3Application.getAppContext(), ScanFilter(), loader)
        loader.scanThread = scanThread
        scanThread.start()
      }
      loadingLayout.visibility = View.VISIBLE
      loadingAnim.playAnimation()
    }

    // When an ad is pending but not ready, showIfRestart makes the first onResume show it instead
    // of a load here.
    if (Img2PdfProcessBanner.instance.hasPendingAd() && !Img2PdfProcessBanner.instance.adReady) {
      showIfRestart = true
    } else {
      Img2PdfProcessBanner.instance.loadBanner(this@R3Img2PDFChooseActivity, mAdContainer, StringDecoder.decode("", ""))
    }
    AppUtils.logSettingsEvent(this, StringDecoder.decode("", "") + if (autoStart) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
  }

  /**
   * Both group observers call this, so it can run more than once; the isAnimating check makes
   * later calls only hide the view.
   */
  private fun hideLoading() {
    loadingLayout.visibility = View.GONE
    if (loadingAnim.isAnimating) {
      loadingAnim.pauseAnimation()
      loadingAnim.cancelAnimation()
    }
  }

  // True when every valid image of the current group is selected
  private fun hasUnselectedImage(): Boolean {
    // Reads convertProgress, the group shown in the grid. Returns false at the first selectable
    // unselected image, false when every image is empty or invalid, and true otherwise. Example: 5
    // images, 1 invalid and 4 selected give true; 3 images that are all invalid give false.
    val group = convertViewModel.convertProgress
    if (group.getValue()?.images?.isNotEmpty() == true) {
      var invalidCount = 0
      group.getValue()?.images?.forEach {
        if (it.fileSize <= 0 || it.isInvalid) {
          invalidCount = invalidCount + 1
        }
        if (!it.selected && it.fileSize > 0 && !it.isInvalid) {
          return false
        }
      }
      if (invalidCount == 0) return true
      if (group.getValue()?.images?.size == invalidCount) return false
      return true
    }
    return false
  }

  /**
   * Set from the intent in onCreate, so the true default matters only before that. onBackPressed
   * uses it to decide whether to tear down the banner and the repository.
   */
  var autoStart = true
}
