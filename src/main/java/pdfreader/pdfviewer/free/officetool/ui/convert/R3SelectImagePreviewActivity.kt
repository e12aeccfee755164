/*
 * Shows candidate images in a horizontal pager above a thumbnail strip, lets the user check or
 * uncheck each one, and sends the list onward for image-to-PDF conversion. Both adapters are fed
 * from ImageListViewModel. The pager position is stored in selectedCount, and the title, check
 * icon and highlighted thumbnail all follow that value. Changes to imageListLive rebuild the strip
 * and switch the continue button on or off. Continue runs OptTaskWrapper, stores its output in
 * ImageConvertDataRepository and opens R3Img2PDFConvertActivity. finish publishes the checked
 * items to ImageConvertDataRepository.selectedImages. A bottom banner is loaded, retried and shown
 * through Img2PdfProcessBanner during onCreate, onRestart, onResume and on events.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import app.crypto.StringDecoder
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.k_2
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.Img2PdfProcessBanner
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3GlobalLifecycleCallbacks
import pdfreader.pdfviewer.free.officetool.convert.opt.OptTaskWrapper
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.SelectGalleryAdapter
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.PreviewAdapter
import pdfreader.pdfviewer.free.officetool.ui.search.ObservingActivity
import app.share.MainHandler
import app.garralin.ImageListViewModel
import app.locale.WindowFlagHelper as WindowUtils
import app.recentfiles.UserConfig
import app.util2.AppUtils
import toast.ToastUtils
import app.click.OnClickDelegate
import app.tracker.ActivityTracker
import app.screen.ScreenTracker
import events.Analytics
import events.EventListener
import model.ConvertImageItem
import app.guard.SignatureGuard
import app.verify.SignatureVerifier

class R3SelectImagePreviewActivity : ObservingActivity(), EventListener {
    
    private lateinit var continueView: AppCompatTextView
    private lateinit var adContainer: LinearLayout
    
     /**
      * Kept so onResume can call hideSystemUi on the running task, and so onDestroy can dismiss
      * its dialog and remove its pending delayed callback.
      */
     var optTask: OptTaskWrapper? = null

    /**
     * Set in onCreate when a restored instance finds the repository cleared and the app view model
     * without text. onCreate then returns right after super.onCreate, and finish skips writing
     * selectedImages.
     */
    private var isRedirecting: Boolean = false
       /**
        * Set to true when onCreate finds a pending banner that is not ready yet, or by the first
        * onResume. While it is true, onResume may show the banner. onRestart clears it when a
        * reload is pending.
        */
       private var isBannerShown = false
    /**
     * Puts the immersive, light-status-bar flags back each time the window regains focus, because
     * other windows taking focus can reset them. These are the same flags that onResume applies.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )
        }
    }

    /**
     * Acts only when the first argument equals the expected event key and this activity is the
     * current one according to R3GlobalLifecycleCallbacks. In that case the banner retries its
     * load into adContainer.
     */
    override fun onEventReceived(vararg args: String?) {
        if (TextUtils.equals(args[0], StringDecoder.decode("", "")) &&
            R3GlobalLifecycleCallbacks.currentActivity is R3SelectImagePreviewActivity
        ) {
            Img2PdfProcessBanner.instance.retryAfterNetwork(this, adContainer, StringDecoder.decode("", ""))
        }
    }

    val viewModel by lazy {
        ViewModelProvider(this).get<ImageListViewModel>(
            ImageListViewModel::class.java
        )
    }
    /**
     * Built from imageListLive's value at first access, or from an empty list when that value is
     * null. Later changes reach the pager only through the notifyDataSetChanged calls in onRemove
     * and onStart.
     */
    val viewPagerAdapter by lazy {
        val datas = viewModel.imageListLive.value ?: arrayListOf()
        PreviewAdapter(datas)
    }
    private val selectAdapter: SelectGalleryAdapter by lazy {
        SelectGalleryAdapter(object : SelectGalleryAdapter.GalleryActionListener {
            // Stores the removed position in lastClickedIndex before the list changes, so the
            // imageListLive observer can shift the strip highlight and the pager. The item is
            // unchecked and the pager is refreshed before the item leaves the list.
            override fun onRemove(item: ConvertImageItem, position: Int) {
                val TAG: String = StringDecoder.decode("", "")
                
                AppUtils.logSettingsEvent(this@R3SelectImagePreviewActivity, TAG)
                
                lastClickedIndex = position
                item.markChecked(false)
                viewPagerAdapter.notifyDataSetChanged()
                val datas = viewModel.mutableImageList.value
                if (datas != null) {
                    datas.remove(item)
                    // Assigning the same list back to the LiveData value makes it dispatch to
                    // observers, which runs the imageListLive handler in initUi.
                    viewModel.mutableImageList.value = datas
                }
            }

            // Logs only when the tapped thumbnail is not the current page. The animated scroll
            // then triggers onPageSelected, which syncs the title, check icon and highlight.
            override fun onItemClick(item: ConvertImageItem, position: Int) {
                if (position != viewPager2.currentItem) {
                    val TAG: String = StringDecoder.decode("", "")
                 
                    AppUtils.logSettingsEvent(this@R3SelectImagePreviewActivity, TAG)
                    
                }
                viewPager2.setCurrentItem(position, true)
            }
        }, 0)
    }
    private lateinit var titleView: AppCompatTextView
    private lateinit var viewPager2: ViewPager2
    private lateinit var checkImage: AppCompatImageView
    private lateinit var selectRecycler: RecyclerView
    lateinit var galleryView: View

    /**
     * -1 means no removal is pending. onRemove sets it, and the list observer consumes it and
     * resets it after adjusting positions.
     */
    private var lastClickedIndex = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_r3_img_preview_select
    }

    /**
     * All four buttons route to onClick. Continue is bound through OnClickDelegate, while the
     * others use plain listeners.
     */
    override fun findViews() {
        adContainer = findViewById(R.id.layout_ad_bottom)
        findViewById<AppCompatImageView>(R.id.backImg).setOnClickListener {
            onClick(it)
        }
        titleView = findViewById(R.id.titleTv)
        galleryView = findViewById(R.id.viewBottomGallery)
        checkImage = findViewById<AppCompatImageView>(R.id.checkIv).apply {
            setOnClickListener { onClick(it) }
        }
        findViewById<TextView>(R.id.clearTv).setOnClickListener {
            onClick(it)
        }
        viewPager2 = findViewById(R.id.viewPager)
        selectRecycler = findViewById(R.id.selectRv)
        continueView = findViewById<AppCompatTextView>(R.id.continueTv)

            .apply {
                OnClickDelegate.bind(this, ::onClick)
            }
    }

    override fun initUi() {
        findViewById<View>(R.id.view_status_bar).apply {
            updateLayoutParams<ViewGroup.LayoutParams> {
                this@updateLayoutParams.height = k_2.F(this@R3SelectImagePreviewActivity)
            }
        }
        viewPager2.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Stores the page index itself in selectedCount, not a count, so updateTitle and
                // updateSelectAllIcon read the new page. Every thumbnail is then rebound with the
                // adapter's payloads so both the old and the new highlight redraw.
                override fun onPageSelected(position: Int) {
                    val TAG: String = StringDecoder.decode("", "")
                    val TAG_BUG: String = StringDecoder.decode("", "")
                    viewModel.selectedCount.value = position
                    updateTitle(this@R3SelectImagePreviewActivity)
                    updateSelectAllIcon()
                    selectAdapter.selectedPosition = position
                    selectAdapter.notifyItemRangeChanged(
                        0,
                        selectAdapter.itemCount,
                        selectAdapter.payloads
                    )
                    // Keeps the highlighted thumbnail visible when the pager is swiped far from
                    // it.
                    selectRecycler.scrollToPosition(position)
                }
            })
            adapter = viewPagerAdapter
        }
        selectRecycler.apply {
            layoutManager = LinearLayoutManager(
                this@R3SelectImagePreviewActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = selectAdapter
        }
        // Continue starts disabled and dimmed to 0.3 alpha until the list observer finds a checked
        // item.
        continueView.apply {
            text = getString(R.string.continue_str)
            isEnabled = false
            alpha = 0.3f
        }

        viewModel.selectedCount.observe(this@R3SelectImagePreviewActivity, { selectedCount ->
            if (selectedCount != null) {
               updateTitle(this)
            }
        })
        // Continue is enabled only when the list is non-empty and has a checked item. The first
        // time that happens, an event is logged once, guarded by UserConfig.selectLogged.
        // INVISIBLE keeps the strip's space when the list is empty. An empty list, for example
        // after the last thumbnail is removed, closes the screen.
        viewModel.imageListLive.observe(this, {
            if (!it.isNullOrEmpty() && hasSelectedItem()) {
                if (!UserConfig.getInstance(this).selectLogged) {
                    UserConfig.getInstance(this).selectLogged = true
                    val TAG: String = StringDecoder.decode("", "")
                    AppUtils.logSettingsEvent(this,TAG)
                }
                continueView.isEnabled = true
                continueView.alpha = 1f

            } else {
                continueView.isEnabled = false
                continueView.alpha = 0.3f
            }
            selectRecycler.visibility = if (it.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            if (it != null) {
                if (it.isEmpty()) {
                    finish()
                } else {
                    // Realigns the highlight after a removal. Example: highlight 3, remove 1. The
                    // highlight becomes 2 and the pager moves from 3 to 2, so the same image stays
                    // shown. Removing 5 with highlight 3 only scrolls the strip back to 3.
                    // Removing the highlighted item itself changes neither position.
                    selectAdapter.setItems(it)
                    val selectedPos = selectAdapter.selectedPosition
                    val clickedIndex = lastClickedIndex
                    if (clickedIndex != -1 && clickedIndex != selectedPos) {
                        if (clickedIndex > selectedPos) {
                            if (selectedPos in 0 until it.size) {
                                selectRecycler.scrollToPosition(selectedPos)
                            }
                        } else {
                            val newPosition = selectedPos - 1
                            if (newPosition in 0 until it.size) {
                                selectAdapter.selectedPosition = newPosition
                                selectAdapter.notifyItemRangeChanged(
                                    0,
                                    selectAdapter.itemCount,
                                    selectAdapter.payloads
                                )
                            }
                        }
                        if (lastClickedIndex < selectedPos) {
                            val currentViewPagerPosition = viewPager2.currentItem
                            val newIndex = currentViewPagerPosition - 1
                            if (newIndex in 0 until viewPagerAdapter.itemCount) {
                                // The pager moves without animation, and onPageSelected then
                                // updates selectedCount and the rest to match.
                                viewPager2.setCurrentItem(newIndex, false)
                            }
                        }
                    }
                    // Reset so that later list updates not caused by a removal do not shift
                    // positions again.
                    lastClickedIndex = -1
                    continueView.text = getString(R.string.continue_str)
                    updateTitle(this)
                }
            } else {
                continueView.text = getString(R.string.continue_str)
            }
            updateSelectAllIcon()
        })
    }
   private fun updateTitle(activity: R3SelectImagePreviewActivity)
    {
        // Shows one-based position over total. For example, selectedCountValue 2 with seven images
        // gives "3/7". A null list shows a total of 0.
        activity.titleView.text =
            activity.getString(R.string.img_preview_title, "${activity.viewModel.selectedCountValue + 1}/${activity.viewModel.imageListLive.value?.size ?: 0}")
    }
    /**
     * A null list, an index out of range, or an unchecked item all show the tinted unchecked icon.
     * A checked item shows the checked drawable with its tint cleared, so the drawable's own
     * colours appear.
     */
    private fun updateSelectAllIcon() {
        val viewModel = this.viewModel
        val currentItem =
            viewModel.imageListLive.value?.getOrNull(viewModel.selectedCountValue)
        val isCurrentlySelected = currentItem?.isChecked ?: false
        if (isCurrentlySelected) {
            this.checkImage.setImageResource(R.drawable.pdf_ic_home_select_all_checked)
            this.checkImage.imageTintList = null
        } else {
            this.checkImage.setImageResource(R.drawable.pdf_ic_home_select_all)
            this.checkImage.imageTintList = ContextCompat.getColorStateList(this, R.color.colorNormalTint)
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.backImg -> {
                onBackPressed()
            }

            // Toggles the current page's item in place, read through viewPagerAdapter.items.
            // Because the LiveData is not reassigned, the list observer does not run, so the
            // continue state and the thumbnail are updated by hand here. Checking is refused with
            // a toast when fileSize is zero or less, or when the item is broken.
            R.id.checkIv -> {
                val data =
                    viewPagerAdapter.items.getOrNull(viewModel.selectedCountValue)
                if (data != null) {
                    if (data.isChecked) {
                        val TAG: String = StringDecoder.decode("", "")
                        AppUtils.logSettingsEvent(this, TAG)
                        
                        data.markChecked(false)
                        if (!hasSelectedItem()) {
                            continueView.isEnabled = false
                            continueView.alpha = 0.3f
                        }
                    } else {
                        val TAG: String = StringDecoder.decode("", "")
                       
                        AppUtils.logSettingsEvent(this,TAG)
                        
                        if (data.fileSize > 0L && !data.isBroken) {
                            data.markChecked(true)
                            if (hasSelectedItem()) {
                                continueView.isEnabled = true
                                continueView.alpha = 1f
                            }
                        } else {
                            
                            ToastUtils.show(
                                this,
                                R.layout.failed_toast_r3_layout,
                                getString(R.string.corrupted_toast_img)
                            )
                        }
                    }
                    selectAdapter.notifyItemChanged(viewModel.selectedCountValue)
                    updateSelectAllIcon()
                    continueView.text = getString(R.string.continue_str)
                }
            }

            // Collapses the bottom gallery over 150 ms with a linear 1-to-0 animator. The
            // gallery's current height and its layout params are handed to PreviewHeightUpdater,
            // and the activity is handed to PreviewAnimatorListener.
            R.id.clearTv -> {
                val TAG: String = StringDecoder.decode("", "")
                
                AppUtils.logSettingsEvent(this,TAG)
                val fromValue = galleryView.height
                val slideAnimator = ValueAnimator.ofFloat(1f, 0f)
                val targetHeightLayoutParams = galleryView.layoutParams
                slideAnimator.interpolator = LinearInterpolator()
                slideAnimator.duration = 150
                slideAnimator.addUpdateListener(
                    PreviewHeightUpdater(
                        this,
                        targetHeightLayoutParams,
                        fromValue
                    )
                )
                slideAnimator.addListener(PreviewAnimatorListener(this))
                slideAnimator.start()
            }

            R.id.continueTv -> {
                val imageList = viewModel.imageListLive.value
                if (!imageList.isNullOrEmpty()) {
                        // Passes the whole current list to OptTaskWrapper. The task is stored in
                        // optTask before it starts, so onDestroy can clean it up. The callback
                        // shows a failure toast whenever the result count differs from the input
                        // count.
                        OptTaskWrapper(this, imageList, { bmList ->
                            if (bmList.size != imageList.size) {
                                ToastUtils.show(
                                    this,
                                    R.layout.toast_common_r3,
                                    getString(R.string.recover_file_failed)
                                )
                            }
                            if (bmList.isNotEmpty()) {
                                val size = bmList.size
                                // Buckets the result count for the logged event: 1, 2–5, 6–10,
                                // 11–15, 16–20, 21–50, or more. For example, 12 results take the
                                // 11..15 branch.
                                val str =
                                    when (size) {
                                        1 -> {
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                        }

                                        in 2..5 -> {
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                            
                                        }

                                        in 6..10 -> {
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                            
                                        }

                                        in 11..15 -> {
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                            
                                        }

                                        in 16..20 -> {
                                           
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                        }

                                        in 21..50 -> {
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                           
                                        }

                                        else -> {
                                            val TAG: String = StringDecoder.decode("", "")
                                            TAG
                                           
                                        }
                                    }
                                val TAG: String = StringDecoder.decode("", "")
                                AppUtils.logSettingsEvent(this, TAG + str)
                            }
                            // Results are stored even when bmList is empty, and the convert screen
                            // still opens.
                            ImageConvertDataRepository.addImages(bmList)

                            // Because every item is unchecked before finish, finish publishes an
                            // empty selectedImages list on this path.
                            imageList.forEach { it.markChecked(false) }
                            adContainer.visibility = View.GONE

                           
                            R3Img2PDFConvertActivity
                                .startActivity(
                                    this,
                                    StringDecoder.decode("", "")
                                )
                            finish()
                        }).also { optTask = it }.startOptimization()
                }
            }

            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before super.onCreate.
        WindowUtils.setupWindow(window)
        // Runs only on recreation from saved state. finish is posted rather than called so that
        // onCreate can complete first. isRedirecting makes the rest of onCreate return early and
        // keeps finish from overwriting selectedImages.
        if (savedInstanceState != null) {
            if (ImageConvertDataRepository.isCleared && !R3Application.getViewModel().hasText()
            ) {
                MainHandler.InstanceHolder.INSTANCE.mainHandler.post { // on the main thread, after onCreate
                    finish()
                }
                isRedirecting = true
            }
        }
        super.onCreate(savedInstanceState)
        if (isRedirecting) return
        // Compares a fixed 31-character slice of the value from SignatureGuard with expected
        // bytes. On an even millisecond it checks the first n+1 bytes, where n is drawn below half
        // the slice's byte length. Otherwise it compares the whole slice with contentEquals. ret
        // becomes 134217728 only if the loop finishes. A mismatch leaves 0, and 0 xor 134217728 is
        // non-zero, so fail is called. Any exception also calls fail.
        try {
            val signature = SignatureGuard.getSignature(this).substring(2621, 2652)
            if (System.currentTimeMillis() % 2L == 0L) {
                var ret = 16
                run k@{
                    for (i in 0..SignatureGuard.random.nextInt(0, signature.toByteArray().size / 2)) {
                        val actualBytes = signature.toByteArray()
                        val expectedBytes = StringBuilder().apply { append("") }
                            .toString().toByteArray()
                        if (actualBytes[i] != expectedBytes[i]) {
                            ret = 0
                            return@k
                        }
                    }
                    ret = 134217728
                }
                if (ret xor 134217728 != 0) {
                    SignatureGuard.fail()
                }
            } else {
                val expected =
                    StringBuilder().apply { append("") }.toString()
                        .toByteArray()
                if (!expected.contentEquals(signature.toByteArray())) {
                    SignatureGuard.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        ActivityTracker.track(this)

        // Registers this activity for onEventReceived. It is paired with unregister in onDestroy.
        Analytics.getInstance().register(this)
        // An optional image id opens the pager on the matching item without animation. -1 means no
        // id was passed.
        val extraFileIndex = intent?.getLongExtra(EXTRA_IMAGE_ID, -1L) ?: -1L
        if (extraFileIndex != -1L) {
            viewPager2.setCurrentItem(viewPagerAdapter.findPositionById(extraFileIndex), false)
        }

        // A pending banner that is not ready yet is left for onResume to show. Otherwise a fresh
        // load goes into adContainer.
        if (Img2PdfProcessBanner.instance.hasPendingAd() && !Img2PdfProcessBanner.instance.adReady) {
            isBannerShown = true
        } else {
            Img2PdfProcessBanner.instance.loadBanner(this, adContainer, StringDecoder.decode("", ""))
        }
    }

    override fun onRestart() {
        super.onRestart()
        // When a reload is pending, isBannerShown is cleared, so the next onResume only sets it
        // back instead of showing.
        if (Img2PdfProcessBanner.instance.reloadPending) {
            isBannerShown = false
            Img2PdfProcessBanner.instance.reloadIfPending(this, adContainer, StringDecoder.decode("", ""))
        }
    }

    override fun onStart() {
        super.onStart()
        ScreenTracker.track(this)
        try {
            // The same two-way check as in onCreate, using SignatureVerifier and a different
            // 31-character slice. Here a mismatch leaves ret at 16, and 16 xor 134217728 is also
            // non-zero.
            val signature = SignatureVerifier.getSignature(this).substring(2665, 2696)
            if (System.currentTimeMillis() % 2L == 0L) {
                var ret = 16
                run k@{
                    for (i in 0..SignatureVerifier.random.nextInt(0, signature.toByteArray().size / 2)) {
                        val actualBytes = signature.toByteArray()
                        val expectedBytes = StringBuilder().apply { append("") }
                            .toString().toByteArray()
                        if (actualBytes[i] != expectedBytes[i]) {
                            ret = 16
                            return@k
                        }
                    }
                    ret = 134217728
                }
                if (ret xor 134217728 != 0) {
                    SignatureVerifier.fail()
                }
            } else {
                val expected =
                    StringBuilder().apply { append("") }.toString()
                        .toByteArray()
                if (!expected.contentEquals(signature.toByteArray())) {
                    SignatureVerifier.fail()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }

        // Rebinds both adapters so that item state changed while the activity was stopped is
        // redrawn.
        viewPagerAdapter.notifyDataSetChanged()
        selectAdapter.notifyDataSetChanged()
    }
    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        // A running task also has hideSystemUi called on it.
        optTask?.hideSystemUi()

        // Shows the banner only when targetUrl differs from the decoded value it is then reset to.
        // The show therefore happens once until targetUrl changes again. The first resume after a
        // plain load only sets the flag.
        if (isBannerShown) {
            if (Img2PdfProcessBanner.instance.targetUrl != StringDecoder.decode("", "")) {
                adContainer.visibility = View.VISIBLE
                Img2PdfProcessBanner.instance.targetUrl = StringDecoder.decode("", "")
                Img2PdfProcessBanner.instance.adContainer = adContainer
                Img2PdfProcessBanner.instance.show(this, adContainer)
            }
        } else {
            isBannerShown = true
        }
    }


    override fun onDestroy() {
        // The dialog is dismissed and the task's delayed callback removed before destruction, so
        // neither outlives the activity.
        if (optTask?.dialog?.isShowing == true) optTask?.dialog?.dismiss()
        optTask?.let { it.handler.removeCallbacks(it.delayedCallback) }
        super.onDestroy()

        Analytics.getInstance().unregister(this)
    }

    companion object {
        /**
         * Intent key for the image id that onCreate reads.
         */
        val EXTRA_IMAGE_ID = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }
    }

    /**
     * Collects checked items in list order and numbers them from 1. For example, if items 0, 2 and
     * 5 are checked, they get order 1, 2 and 3. The result is published even when it is empty.
     * Nothing is published while redirecting.
     */
    override fun finish() {
        if (!isRedirecting) {
            val selectedItems = arrayListOf<ConvertImageItem>()
            viewModel.imageListLive.value?.forEach {
                if (it.isChecked) {
                    it.order = selectedItems.size + 1
                    selectedItems.add(it)
                }
            }
            ImageConvertDataRepository.selectedImages.value = selectedItems
        }
        super.finish()
    }

    /**
     * Returns false for a null list or an empty one.
     */
    private fun hasSelectedItem(): Boolean {
        viewModel.imageListLive.value?.forEach {
            if (it.isChecked) return true
        }
        return false
    }
}
