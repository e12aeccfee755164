/*
 * Runs a search screen where one text field drives six file-list pages in a tabbed pager, each
 * page a PRTFileListFragment created with its index 0–5. Each edit stores the text in
 * searchKeyword and calls refreshSearch, which searches the visible page at once and posts delayed
 * work for the other pages already added. Search events received after registering with Analytics
 * follow a similar path and also show or hide a Lottie loading view. File add, update, remove and
 * refresh callbacks reach dispatchFileToFragment, which picks pages from the current tab and the
 * file's mimeType. onCreate reads the saved keyword and tab before super.onCreate, so a restored
 * tab takes precedence over the intent's tab extra.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import app.filelist.TabPagerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Instrumentation
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.fragment.app.Fragment
import app.feedback.InvertColorClickListener
import com.airbnb.lottie.LottieAnimationView
import com.lorretec.pdfeditor.viewer.dialog.ActionClickListener
import com.google.android.material.tabs.TabLayout
import app.locale.ActivityTaskRunnable
import app.locale.FontHolder
import app.locale.WindowFlagHelper as WindowUtils
import app.recentfiles.AppConfig
import events.Analytics
import events.EventListener
import app.share.AppUtils
import app.share.FileUtils
import jobs.FragmentTaskRunnable
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import pdfreader.pdfviewer.free.officetool.ui.widget.R3CustomViewPager
import pdfreader.pdfviewer.free.officetool.ui.widget.R3TabBottomLineView
import app.listeners.RouterClickListener
import state.ActivityStateChecker
import tasks.FileInfoUpdateTask
import app.shim.KindAdRunnable
import app.crypto.StringDecoder
import util.ViewUtils

class PRTSearchActivity : ExternalSdCardPermissionActivity(), EventListener {
    /**
     * Used only as the log message in onSaveInstanceState.
     */
    val logTag: String = StringDecoder.decode("", "")

    /**
     * Filled with six titles in onCreate; index i is the title of page i. Its size also sets the
     * pager's offscreen limit.
     */
    val tabTitles: ArrayList<String> = ArrayList()
    /**
     * One color per tab, in the same order as tabTitles; updateTabStyle reads tabColors[selected],
     * so it needs at least as many entries as there are tabs.
     */
    val tabColors: ArrayList<Int> = ArrayList()
    var tabLayout: TabLayout? = null
    var tabBottomLine: R3TabBottomLineView? = null
    var viewPager: R3CustomViewPager? = null
    /**
     * Read from cm_dp_4 in initData and used as the right padding of tab 1's text.
     */
    var tabPaddingPx: Int = 0
    var tabPaddingSmallPx: Int = 0

    /**
     * Every entry is cast to PRTFileListFragment elsewhere, so adding a fragment of another type
     * would throw ClassCastException.
     */
    val pageFragments = ArrayList<Fragment>()

    /**
     * Read from an intent extra, falling back to "" when absent, and passed to every page's
     * newInstance.
     */
    var initialKeyword: String = ""
    /**
     * -1 means not yet known. onCreate fills it from saved state first, then from the intent, then
     * from DEFAULT_TAB. animateFastTop only acts on this tab.
     */
    var initialTab: Int = -1
    var fromSavedState: Boolean = false
    var hasSearchResult: Boolean = false
    var isSearching: Boolean = false

    var pendingTabA: Int = -1
    var pendingTabB: Int = -1
    /**
     * Current search text, set by afterTextChanged and by state restore; refreshSearch and
     * onSearchEvent pass it to searchFiles.
     */
    var searchKeyword: String = ""
    /**
     * Set to true only when onCreate receives a non-null saved bundle.
     */
    var restoredFromState: Boolean = false
    var savedKeyword: String = ""

    // 进度条相关变量
    var loadingView: View? = null
    var loadingAnimation: LottieAnimationView? = null
    /**
     * Created on the thread that constructs the activity. It posts hideLoadingTask and
     * FileInfoUpdateTask; onDestroy removes only hideLoadingTask.
     */
    val uiHandler: Handler = Handler()
    /**
     * Posted after 300 ms or 30 ms by onSearchEvent and removed in onDestroy so that no pending
     * run is left after destruction.
     */
    val hideLoadingTask: Runnable = KindAdRunnable(2)
    /**
     * Target state of the last fast-top animation, set before the animation runs, so it can differ
     * from the view's visibility while an animation is running.
     */
    var fastTopVisible = false
    var fastTopView: View? = null
    var searchEdit: EditText? = null
    var searchCloseIcon: ImageView? = null
    var searchRightLayout: LinearLayout? = null

    /**
     * Acts only when data[0] equals a decoded key; calling it with no arguments would throw on
     * data[0].
     */
    override fun onSearchEvent(vararg data: String) {
        if (TextUtils.equals(data[0], StringDecoder.decode("", ""))) {
            val message = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger2.log(message)
            viewPager?.apply {
                val available = ActivityStateChecker.isAvailable(this@PRTSearchActivity)
                val showGuide = AppConfig.getInstance(this@PRTSearchActivity)?.hasScanDisk == true
                // The else branch runs when hasScanDisk is true or the activity is not available.
                // Example: hasScanDisk false and available true only posts the hide task after 300
                // ms.
                if (!showGuide && available) {
                    uiHandler.postDelayed(hideLoadingTask, 300)
                } else {
                    // Walks the pages in order. Each added page hides the loading view; the first
                    // page not yet added shows it and ends the method.
                    pageFragments.forEachIndexed { index, fragment ->
                        if (fragment.isAdded) {
                            // 隐藏进度条
                            loadingView?.let { view ->
                                loadingAnimation?.let {
                                    if (it.isAnimating) {
                                        it.cancelAnimation()
                                    }
                                }
                                if (!(view.visibility == View.GONE)) {
                                    view.visibility = View.GONE
                                }
                            }

                            // Every page was created as a PRTFileListFragment in onCreate, so this
                            // cast holds.
                            val fileListFragment = fragment as PRTFileListFragment
                            // The visible page searches right away. The others are marked not
                            // loaded and get an ActivityTaskRunnable posted 800 ms later on the
                            // pager.
                            if (index == currentItem) {
                                StringDecoder.decode("", "")
                                fileListFragment.searchFiles(searchKeyword)
                            } else {
                                StringDecoder.decode("", "")
                                fileListFragment.isLoaded = false
                                postDelayed(ActivityTaskRunnable(10, fragment, this@PRTSearchActivity), 800)
                            }
                        } else {
                            // 显示进度条
                            loadingView?.let {
                                // Example: if pages 0–2 are added and page 3 is not, pages 0–2 are
                                // processed, the loading view appears at page 3, and pages 4 and 5
                                // are skipped by the return.
                                it.visibility = View.VISIBLE
                                loadingAnimation?.let { animation ->
                                    if (AppUtils.isRtlLocale(this@PRTSearchActivity)) {
                                        animation.setAnimation(R.raw.anim_listloading_rtl)
                                    } else {
                                        animation.setAnimation(R.raw.anim_listloading)
                                    }
                                    animation.playAnimation()
                                }
                            }
                            // 设置延迟隐藏
                            uiHandler.postDelayed(hideLoadingTask, 30)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the status-bar spacer to k_2.F(this), looks up the search and tab views, and wires
     * their listeners. The pager and tab layout found here are used by onCreate after
     * super.onCreate.
     */
    override fun initViews() {
        val statusBarView = findViewById<View>(R.id.view_status_bar)
        val statusBarParams = statusBarView.layoutParams
        statusBarParams.height = k_2.F(this)
        statusBarView.layoutParams = statusBarParams

        // 找到进度条视图
        loadingView = findViewById(R.id.cly_loading)
        loadingAnimation = findViewById(R.id.lv_lottie_list_load)
        // Starts hidden; only onSearchEvent shows it.
        loadingView?.visibility = View.GONE
        fastTopView = findViewById(R.id.frag_iv_fast_top)
        fastTopView?.setOnClickListener(ActionClickListener(this, 7))
        searchEdit = findViewById<EditText>(R.id.layout_aet_search)
        // The hint is padded with one space on each side.
        searchEdit?.hint = " " + getString(2131886462) + " "
        searchCloseIcon = findViewById<ImageView>(R.id.layout_aiv_search_close)
        searchRightLayout = findViewById<LinearLayout>(R.id.layout_rl_search_right)
        tabLayout = findViewById(R.id.layout_tl_tab_layout_search)
        tabBottomLine = findViewById(R.id.view_tab_bottom_line)

        viewPager = findViewById(R.id.layout_vp_view_pager_search)
        // Swiping between pages is on, page changes jump without smooth scrolling, and child views
        // do not scroll together with the pager.
        viewPager?.setEnableScroll(true)

        viewPager?.setSmoothScroll(false)

        // 设置 ViewPager 不支持与子视图协同滚动
        viewPager?.setEnableChildScroll(false)

        searchRightLayout?.setOnClickListener(RouterClickListener(this, 7))
        searchCloseIcon?.setOnClickListener(InvertColorClickListener(this, 5))
        // SearchViewRunnable runs 600 ms after the views are set up.
        searchEdit?.postDelayed(SearchViewRunnable(this, 0), 600)

        // 添加文本变化监听器
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                StringDecoder.decode("", "")
                Logger2.logEmpty()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                StringDecoder.decode("", "")
                Logger2.logEmpty()
            }

            // Runs on every edit, including clearing the field, so an empty text still calls
            // refreshSearch with "". The close icon shows only while the text is non-empty.
            override fun afterTextChanged(s: Editable) {
                StringDecoder.decode("", "")
                Logger2.logEmpty()
                val keyword = s.toString()
                searchKeyword = keyword
                refreshSearch()

                if (!TextUtils.isEmpty(keyword)) {
                    searchCloseIcon?.visibility = View.VISIBLE
                } else {
                    searchCloseIcon?.visibility = View.GONE
                }
            }
        })
        // Editor actions such as the keyboard's action key go to SearchEditorActionListener.
        searchEdit?.setOnEditorActionListener(
            SearchEditorActionListener(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_prt
    }

    override fun initData() {
        // Registers for onSearchEvent; onDestroy unregisters it.
        Analytics.getInstance().register(this)
        tabPaddingPx = resources.getDimensionPixelSize(R.dimen.cm_dp_4)
        tabPaddingSmallPx = resources.getDimensionPixelSize(R.dimen.cm_dp_2)
    }

    // 处理点击输入框外部隐藏键盘
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, and only while an EditText holds focus. The touch is always
        // passed on to super afterwards.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val view: View? = currentFocus
            var isHideInput = false

            if (view != null && view is EditText) {
                val location = IntArray(2)
                // Window coordinates of the field. Points on its edge count as outside: with left
                // 40 and width 200, right is 240, so x = 240 goes to k_2.j.
                view.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val bottom = top + view.height
                val right = left + view.width

                // 判断触摸点坐标是否在EditText之外
                if (ev.x <= left || ev.x >= right || ev.y <= top || ev.y >= bottom) {
                    isHideInput = true
                }
            }

            if (isHideInput) {
                // 隐藏键盘
                k_2.j(this, searchEdit)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    // 不调用 super，只保存搜索关键字和当前标签
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        StringDecoder.decode("", "")
        Logger2.log(logTag)
        // The keyword and tab are written when the decoded flag key is missing or set to false;
        // when it is present and true, nothing is written.
        if (!outState.containsKey(StringDecoder.decode("", "")) || !outState.getBoolean(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        ) {
            // onCreate reads these two entries back before super.onCreate.
            outState.putString(
                StringDecoder.decode(
                    "",
                    ""
                ), searchKeyword
            )
            outState.putInt(
                StringDecoder.decode(
                    "",
                    ""
                ), getCurrentTab()
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Searches again every time the activity becomes visible.
        refreshSearch()
    }

    override fun onResume() {
        super.onResume()
        StringDecoder.decode("", "")
        Logger2.logEmpty()

        // The immersive, light-status-bar flags are reapplied on every resume.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        // FileInfoUpdateTask(1) is posted 1 s after each resume.
        uiHandler.postDelayed(FileInfoUpdateTask(1), 1000)
    }


    override fun onBackPressed() {
        // Pads the loading views before finishAfterTransition; super.onBackPressed is not called.
        resetListPadding()
        finishAfterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()

        uiHandler.removeCallbacks(hideLoadingTask)
        Analytics.getInstance().unregister(this)
    }

    /**
     * Saved state is read before super.onCreate, so searchKeyword and initialTab already hold
     * restored values when the base class and the intent checks run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        WindowUtils.setupWindow(this.window)

        if (savedInstanceState != null) {
            savedKeyword = savedInstanceState.getString(
                StringDecoder.decode(
                    "",
                    ""
                ), ""
            ) ?: ""
            // Stays -1 when the bundle has no tab entry, which lets the intent fallback below
            // apply.
            initialTab = savedInstanceState.getInt(
                StringDecoder.decode(
                    "",
                    ""
                ), -1
            )
            restoredFromState = true
            searchKeyword = savedKeyword
        }
        super.onCreate(savedInstanceState)
        initialKeyword = intent.getStringExtra(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: ""

        // A restored tab wins. Example: saved tab 3 stays 3 even if the intent asks for 0.
        if (initialTab == -1) {
            initialTab = intent.getIntExtra(
                StringDecoder.decode("", ""),
                DEFAULT_TAB
            )
        }

        val fromHome =
            intent.getBooleanExtra(
                StringDecoder.decode("", ""),
                true
            )
        val fromNotification =
            intent.getBooleanExtra(
                StringDecoder.decode("", ""),
                false
            )
        val fromHistory =
            intent.getBooleanExtra(
                StringDecoder.decode("", ""),
                false
            )
        val fromContentView =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        // 添加标签
        tabTitles.apply {
            add(StringDecoder.decode("", ""))
            add(StringDecoder.decode("", ""))
            add(StringDecoder.decode("", ""))
            add(StringDecoder.decode("", ""))
            add(StringDecoder.decode("", ""))
            add(StringDecoder.decode("", ""))
        }

        // Tabs 0 and 2 share the same color resource.
        tabColors.apply {
            add(resources.getColor(R.color.color_100_335fff))
            add(resources.getColor(R.color.color_100_f7191e))
            add(resources.getColor(R.color.color_100_335fff))
            add(resources.getColor(R.color.color_100_149f55))
            add(resources.getColor(R.color.color_100_ff6813))
            add(resources.getColor(R.color.color_100_556ca0))
        }

        // 添加Fragment
        pageFragments.apply {
            // Each page receives the initial keyword, its own index, 0, true and true.
            // dispatchFileToFragment relies on this index order when it picks pages by mimeType.
            add(
                PRTFileListFragment.newInstance(
                    initialKeyword,
                    0,
                    0,
                    true,
                    true
                )
            )
            add(
                PRTFileListFragment.newInstance(
                    initialKeyword,
                    1,
                    0,
                    true,
                    true
                )
            )
            add(
                PRTFileListFragment.newInstance(
                    initialKeyword,
                    2,
                    0,
                    true,
                    true
                )
            )
            add(
                PRTFileListFragment.newInstance(
                    initialKeyword,
                    3,
                    0,
                    true,
                    true
                )
            )
            add(
                PRTFileListFragment.newInstance(
                    initialKeyword,
                    4,
                    0,
                    true,
                    true
                )
            )
            add(
                PRTFileListFragment.newInstance(
                    initialKeyword,
                    5,
                    0,
                    true,
                    true
                )
            )
        }

        // A limit equal to the page count keeps all six pages retained once created, so
        // refreshSearch and onSearchEvent can reach them through isAdded.
        viewPager?.offscreenPageLimit = tabTitles.size
        // 设置ViewPager适配器
        val adapter = TabPagerAdapter(supportFragmentManager, pageFragments, tabTitles)

        viewPager?.adapter = adapter

        // 设置TabLayout与ViewPager联动
        tabLayout?.setupWithViewPager(viewPager)

        tabLayout?.apply {
            // 设置自定义标签
            val count = tabCount
            for (i in 0 until count) {
                val tabAt = this.getTabAt(i)
                if (tabAt != null) {
                    val text = tabTitles[i]
                    val tabView = LayoutInflater.from(this@PRTSearchActivity)
                        .inflate(R.layout.r3_item_top_tab, this, false)
                    // Each tab view gets its own click listener carrying its index.
                    tabView.setOnClickListener(TabPageClickListener(this@PRTSearchActivity, i))
                    val textView = tabView.findViewById<TextView>(R.id.tv_top_tab_text)
                    val mtd = tabView.findViewById<ImageView>(R.id.img_bottom)
                    // Only tab 1 gets extra right padding on its text.
                    if (i == 1) {
                        textView.setPadding(0, 0, tabPaddingPx, 0)
                    }
                    // 配置文本视图属性
                    textView.apply {
                        this.text = " $text "
                    }

                    tabAt.customView = tabView
                    // Long press is disabled; tooltips are also turned off on API levels above O.
                    tabAt.view.isLongClickable = false
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        ViewUtils.disableTooltip(tabAt.view)
                    }
                }
            }

            // 标签选择监听
            this.addOnTabSelectedListener(TabSelectedListener(this@PRTSearchActivity, this))

            // 设置初始选中的标签
            if (initialTab >= 0 && initialTab < adapter.count) {
                viewPager?.currentItem = initialTab
                updateTabStyle(initialTab, this)
            }

            // Stays null when the bottom-line view is missing; SearchTabPageListener receives
            // whatever this holds.
            var params: RelativeLayout.LayoutParams? = null
            if (tabBottomLine != null) {
                params = tabBottomLine?.layoutParams as RelativeLayout.LayoutParams?
            }
            // 添加页面滚动监听
            viewPager?.addOnPageChangeListener(
                SearchTabPageListener(
                    this@PRTSearchActivity,
                    this,
                    params
                )
            )
        }

        Analytics.getInstance()
            .post(StringDecoder.decode("", ""))
        StringDecoder.decode("", "")
        Logger2.logEmpty()
    }

    // 为loading进度条设置底部间距
    fun resetListPadding() {
        // Adds cm_dp_128 bottom padding to the activity's loading view and to the current page's
        // loading container, each only while visible.
        loadingView?.let {
            if (it.visibility == View.VISIBLE) {
                it.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.cm_dp_128))
            }
        }
        viewPager?.apply {
            // Guards the index before reading pageFragments.
            if (currentItem < pageFragments.size) {
                val fragment = pageFragments[currentItem] as PRTFileListFragment
                if (fragment.isLoadingVisible()) {
                    fragment.fl_floading_fragment.setPadding(
                        0,
                        0,
                        0,
                        fragment.resources
                            .getDimensionPixelSize(R.dimen.cm_dp_128)
                    )
                }
            }
        }
    }

    override fun onPositionChanged(pos: Int) {
    }

    override fun getCurrentTab(): Int {
        // Returns 0 when the pager is null.
        val currentPosition = viewPager?.currentItem ?: 0
        return currentPosition
    }

    /**
     * The state flag is ignored. The current page updates the file, then dispatch operation 4 also
     * updates a second page. Example: on page 2 it updates pages 2 and 0. On page 0 with mimeType
     * 1 it updates pages 0 and 2.
     */
    override fun onFileUpdated(recent: R3DocxFileInfo, state: Boolean) {
        if (viewPager != null) {
            if (pageFragments.size > viewPager!!.currentItem) {
                (pageFragments[viewPager!!.currentItem] as PRTFileListFragment).updateFile(recent)
            }
            dispatchFileToFragment(recent, viewPager!!.currentItem, 0, 4)
        }
    }

    /**
     * Removes the file from the current page, then refreshSearch searches the pages again, but
     * only while hasScanDisk is set.
     */
    override fun onFileRemoved(recentExample: R3DocxFileInfo) {
        if (viewPager != null) {
            if (viewPager!!.currentItem < pageFragments.size) {
                (pageFragments[viewPager!!.currentItem] as PRTFileListFragment).removeFile(
                    recentExample,
                    false
                )
            }

            refreshSearch()
        }
    }


    /**
     * The selected tab gets the cm_sp_18 size in pixels, its tabColors color and a bold
     * semiBoldItalic typeface. Every other tab gets cm_sp_14, a gray color, the default typeface
     * and the FontSemiBold appearance.
     */
    fun updateTabStyle(i: Int, layout: TabLayout) {
        val tabCount = layout.tabCount

        for (tabIndex in 0 until tabCount) {
            val tab = layout.getTabAt(tabIndex)
            if (tab == null) {
                continue
            }
            // Tabs without a custom view are skipped.
            val customView = tab.customView ?: continue
            val textView = customView.findViewById<TextView>(R.id.tv_top_tab_text)

            if (textView != null) {
                if (tabIndex == i) {
                    // 选中的标签
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.cm_sp_18).toFloat()
                    )
                    textView.setTextColor(tabColors[i])
                    textView.setTypeface(
                        Typeface.create(
                            FontHolder.getInstance().semiBoldItalic,
                            Typeface.BOLD
                        )
                    )
                } else {
                    // 未选中的标签
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.cm_sp_14).toFloat()
                    )
                    textView.setTextColor(resources.getColor(R.color.color_100_949fb7))
                    textView.setTypeface(Typeface.DEFAULT)
                    textView.setTextAppearance(R.style.FontSemiBold)
                }
            }
        }
    }

    override fun onStop() {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        // On Q and above, while the activity is neither finishing nor destroyed, it calls its own
        // onSaveInstanceState through Instrumentation with a new Bundle before super.onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isFinishing && !isDestroyed) {
            Bundle().putBoolean(
                StringDecoder.decode(
                    "",
                    ""
                ), true
            )
            val instrumentation = Instrumentation()
            instrumentation.callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        if (viewPager != null) {
            // Stores the current page index in AppConfig as displayTabType and saves the config on
            // every pause.
            AppConfig.getInstance(this)!!.displayTabType = (viewPager!!.currentItem)
            AppConfig.getInstance(this)!!.saveConfig(this)
        }
    }

    fun refreshSearch() {
        // Returns before searching unless hasScanDisk is set.
        if (!AppConfig.getInstance(this)!!.hasScanDisk) return
        // 对已添加的fragment执行搜索
        viewPager?.let { pager ->
            pageFragments.forEachIndexed { pos, fragment ->
                if (fragment.isAdded) {
                    // Example: on page 2 with all six pages added, page 2 searches now and the
                    // other five get a FragmentTaskRunnable after 500 ms. Pages not yet added are
                    // skipped.
                    if (pos == pager.currentItem) {
                        StringDecoder.decode("", "")
                        (fragment as PRTFileListFragment).searchFiles(searchKeyword)
                    } else {
                        pager.postDelayed(FragmentTaskRunnable(12, fragment, this), 500)
                    }
                }
            }
        }
    }

    fun animateFastTop(position: Int, currentTab: Int, fShow: Boolean) {
        // Only the tab that was initially selected animates; the position argument is not read.
        if (currentTab != initialTab) {
            return
        }

        val imageView = fastTopView ?: return

        // 如果 ImageView 已经可见且 fShow 为 true，则不需要再次显示动画
        if (imageView.visibility == View.VISIBLE && fShow) {
            return
        }

        // 确保在目标状态与当前状态不同时才进行动画处理
        if ((fShow && !fastTopVisible) || (!fShow && fastTopVisible)) {
            fastTopVisible = fShow

            // 根据 fShow 确定动画值
            val startScale = if (fShow) 0f else 1f
            val endScale = if (fShow) 1f else 0f

            // 创建 ObjectAnimator 动画
            val scaleX = ObjectAnimator.ofFloat(
                fastTopView,
                View.SCALE_X.name,
                startScale,
                1.2f,
                endScale
            )
            val scaleY = ObjectAnimator.ofFloat(
                fastTopView,
                View.SCALE_Y.name,
                startScale,
                1.2f,
                endScale
            )

            // 设置动画集合
            val animations = AnimatorSet().apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                // VisibilityAnimatorListener receives fShow, so view visibility is set there, not
                // here.
                addListener(VisibilityAnimatorListener(this@PRTSearchActivity, fShow))
                playTogether(scaleX, scaleY)
            }

            // 启动动画
            animations.start()
        }
    }

    /**
     * i is the current page and tabRet is not read. Operations 1 (add), 4 (update), 5 (remove) and
     * 6 (refresh) are handled; any other value does nothing, and a null file returns at once.
     */
    fun dispatchFileToFragment(tab0Info: R3DocxFileInfo?, i: Int, tabRet: Int, eOperationType: Int) {
        if (tab0Info == null) {
            return
        }

        when (i) {
            0 -> {
                // On page 0 the target page comes from mimeType: 1→2, 2→4, 3→3, 5→1. Any other
                // type goes to page 5 if FileUtils reports a text file, else to page 0.
                val idx = when (tab0Info.mimeType) {
                    1 -> 2
                    2 -> 4
                    3 -> 3
                    5 -> 1
                    else -> if (FileUtils.isTextFile(tab0Info.filePath)) 5 else 0
                }

                when (eOperationType) {
                    1 -> {
                        if (pageFragments.size > idx) {
                            (pageFragments[idx] as PRTFileListFragment).addFile(tab0Info)
                        }
                    }

                    4 -> {
                        if (pageFragments.size > idx) {
                            (pageFragments[idx] as PRTFileListFragment).updateFile(tab0Info)
                        }
                    }

                    5 -> {
                        if (pageFragments.size > idx) {
                            (pageFragments[idx] as PRTFileListFragment).removeFile(tab0Info, false)
                        }
                    }

                    // Refresh touches the type's page and page 0. Example: mimeType 2 refreshes
                    // pages 4 and 0.
                    6 -> {
                        if (pageFragments.size > idx) {
                            (pageFragments[idx] as PRTFileListFragment).refreshFile(tab0Info)
                        }
                        if (pageFragments.size > 0) {
                            (pageFragments[0] as PRTFileListFragment).refreshFile(tab0Info)
                        }
                    }
                }
            }

            else -> {
                // On any other page, operations apply to page 0, and an add uses addFileToAll.
                // Example: on page 3, a remove touches only page 0, while a refresh touches pages
                // 0 and 3.
                when (eOperationType) {
                    1 -> {
                        if (!pageFragments.isEmpty()) {
                            (pageFragments[0] as PRTFileListFragment).addFileToAll(tab0Info)
                        }
                    }

                    4 -> {
                        if (!pageFragments.isEmpty()) {
                            (pageFragments[0] as PRTFileListFragment).updateFile(tab0Info)
                        }
                    }

                    5 -> {
                        if (!pageFragments.isEmpty()) {
                            (pageFragments[0] as PRTFileListFragment).removeFile(tab0Info, false)
                        }
                    }

                    6 -> {
                        if (!pageFragments.isEmpty()) {
                            (pageFragments[0] as PRTFileListFragment).refreshFile(tab0Info)
                        }
                        if (pageFragments.size > i) {
                            (pageFragments[i] as PRTFileListFragment).refreshFile(tab0Info)
                        }
                    }
                }
            }
        }
    }

    // The SD-card base's hooks: a renamed file is updated and a deleted one removed in the pages; the mode is the tab.
    override fun onFileSelected(file: R3DocxFileInfo) {
        onFileUpdated(file, false)
    }

    /**
     * The success flag is ignored; the file is always removed.
     */
    override fun onFileProcessed(file: R3DocxFileInfo, success: Boolean) {
        onFileRemoved(file)
    }

    override fun getRequestMode(): Int = getCurrentTab()

    override fun handleResultCode(resultCode: Int) {
    }

    companion object {
        /**
         * Tab used when neither saved state nor the intent supplies one.
         */
        const val DEFAULT_TAB = 0
    }
}
