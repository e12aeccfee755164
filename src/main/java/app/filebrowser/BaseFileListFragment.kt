/*
 * Drives the loading, list, empty and permission-prompt states of a file list screen, using a
 * RecyclerView that subclasses supply through getRecyclerView. showLoading clears the adapter and
 * shows the loading animation, and hideLoading removes it. updateViewState then chooses among the
 * tips prompt, the settings prompt, the empty content and the list, based on ActivityStateChecker,
 * filterType and the tips flag. The fragment also reports back to its host R3MainActivity or
 * PRTSearchActivity: fast-top button state, shown tips, and the main activity's bars and pager.
 * View fields are lateinit and most uses first check isInitialized, so these methods may run
 * before a subclass binds its views.
 */
package app.filebrowser

import app.filelist.FileListAdapter
import app.log.Logger2
import app.recentfiles.AppConfig
import app.recentfiles.FileListManager
import app.util2.AppUtils
import base.BaseFragment
import app.crypto.MainActivityDelayedTask
import app.crypto.StringDecoder
import span.StyledSpan
import state.ActivityStateChecker
import style.StyleRegistry

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3Application
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import pdfreader.pdfviewer.free.officetool.ui.filelist.FileTabsFragment

import java.util.ArrayList
import java.util.HashMap

/**
 * Abstract base class for file list fragments.
 * 文件列表Fragment的抽象基类
 */
abstract class BaseFileListFragment : BaseFragment(), View.OnClickListener {
    // UI components / UI组件
    lateinit var adapter: FileListAdapter
    /**
     * Set INVISIBLE while loading, GONE in the permission and non-tips states, and VISIBLE only in
     * tips mode once the host is ready.
     */
    lateinit var contentLayout: LinearLayout
    /**
     * Its drawable is chosen in updateViewState from hasFile and fileCount.
     */
    lateinit var emptyImage: ImageView
    /**
     * Must be bound, along with contentLayout and emptyImage, for updateViewState to get past its
     * null check.
     */
    lateinit var emptyText: TextView
    /**
     * Only its initialization matters here: updateViewState updates the fast-top state only once
     * this is bound.
     */
    lateinit var tipLayout: LinearLayout
    /**
     * Until this is bound, hideLoading does nothing and isLoadingVisible reports true.
     */
    lateinit var loadingView: View
    /**
     * Played, paused or cancelled only while loadingView is bound; its animation resource depends
     * on the locale's layout direction.
     */
    lateinit var loadingAnimation: LottieAnimationView
    
    // Permission related UI / 权限相关UI
    lateinit var goToSettingsLayout: RelativeLayout
    /**
     * Gets its click listener in the non-tips permission state without an isInitialized check, so
     * it must be bound whenever tipsLayout and goToSettingsLayout are.
     */
    lateinit var goToSettingsLink: TextView
    lateinit var permissionTitle: TextView
    /**
     * Contains permissionTipTv. Shown in the tips-mode permission state, hidden in all other
     * states and while loading.
     */
    lateinit var tipsLayout: ConstraintLayout
    var headerView: View? = null
    /**
     * Looked up in the tips-mode permission state. The close click also hides the same field on
     * other PRTFileListFragment instances.
     */
    var fileManagerRootView: View? = null

    // State variables / 状态变量
    val scrollThreshold: Int = R3Application.getAppContext().resources
        .getDimensionPixelSize(R.dimen.cm_dp_58)
    /**
     * Together with hasFile, picks the empty icon: with a file and a count above 0 it shows "not
     * results", otherwise "no files".
     */
    var fileCount: Int = 0
    /**
     * Keyed by tabPosition. A tab's entry is compared against a decoded marker so each logging
     * event fires once until updateViewState resets the entry to "".
     */
    val tipShownByPosition = HashMap<Int, String>()
    
    var lastCheckedPosition: Int = -1
    /**
     * Compared with the host's current tab to decide whether this fragment's page is the one on
     * screen.
     */
    var tabPosition: Int = 0
    /**
     * Value 0 enables the permission prompt in updateViewState. It is also sent with tabPosition
     * to the host's fast-top methods.
     */
    var filterType: Int = 0
    
    // Scroll handling / 滚动处理
    val handler = Handler()
    /**
     * A single shared instance, so removeCallbacks in onDestroyView cancels every pending post of
     * it.
     */
    val scrollCheckRunnable = ScrollCheckRunnable()
    /**
     * Set by scrollToTop when the list is still moving and by the fast-top click; this class only
     * writes it.
     */
    var scrollToTopRequested: Boolean = false

    // Abstract methods / 抽象方法
    abstract fun getRecyclerView(): RecyclerView?

    /**
     * Hides the loading view and resets its state.
     * 隐藏加载视图并重置其状态
     */
    fun hideLoading() {
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        // Returning early lets callers invoke this before the view is created without hitting an
        // uninitialized lateinit property.
        if (!this::loadingView.isInitialized) return

        // Cancels the animation only when it is running, so an already idle animation is left
        // untouched.
        if (this::loadingAnimation.isInitialized) {
            if (loadingAnimation.isAnimating) {
                loadingAnimation.cancelAnimation()
            }
        }

        if (loadingView.visibility != View.GONE) {
            loadingView.visibility = View.GONE
        }
    }
    
    /**
     * Checks if loading view is currently visible.
     * 检查加载视图当前是否可见
     */
    fun isLoadingVisible(): Boolean {
        // An unbound loadingView counts as visible, so callers treat a fragment without views as
        // still loading.
        return if (!this::loadingView.isInitialized) true else loadingView.visibility == View.VISIBLE
    }
    
    /**
     * Scrolls the RecyclerView to the top.
     * 将RecyclerView滚动到顶部
     */
    fun scrollToTop() {
        val recyclerView = getRecyclerView()
        // Does nothing while the list is missing or detached from the window.
        if (recyclerView == null || !recyclerView.isAttachedToWindow) return
        
        // If the list is dragging or settling, it records the request, starts a 1-pixel upward
        // smooth scroll and returns without jumping to the top.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            scrollToTopRequested = true
            recyclerView.smoothScrollBy(0, -1)
            return
        }

        if (recyclerView.isAttachedToWindow) {
            recyclerView.stopNestedScroll()
            
            // These are the layout positions of the first and last attached children, or -1 when
            // there are none. For example, children at positions 10..17 give visibleItemCount 7.
            val firstVisiblePosition = recyclerView.getChildAt(0)?.let(recyclerView::getChildViewHolder)?.layoutPosition ?: -1
            val lastVisiblePosition = recyclerView.getChildAt(recyclerView.childCount - 1)?.let(recyclerView::getChildViewHolder)?.layoutPosition ?: -1
            val visibleItemCount = lastVisiblePosition - firstVisiblePosition
            
            // Smooth-scrolls straight to 0 only when near the top. For example, first 5 with 8
            // children and 7 visible passes, since 5 < 8 and 5 <= 14; first 40 fails and takes the
            // jump path.
            if (firstVisiblePosition >= 0 && firstVisiblePosition < recyclerView.childCount && 
                firstVisiblePosition <= visibleItemCount * 2) {
                recyclerView.smoothScrollToPosition(0)
                
                if (activity != null && activity is R3MainActivity){
                    (activity as R3MainActivity).headerController.update(true, true, true)
                }
            } else {
                // Jumps without animation to position visibleItemCount (7 in the example above),
                // so the smooth scroll covers about one screen instead of the whole list. This
                // cast requires a LinearLayoutManager.
                if (recyclerView.layoutManager != null && visibleItemCount > 0 && visibleItemCount < recyclerView.layoutManager!!.itemCount) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(visibleItemCount, 0)
                }
                // Posted rather than called directly, so the smooth scroll starts from the
                // position set by the jump.
                recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(0) }, 1)
            }
        }
    }
    
    /**
     * Passes the type of the shown tips to the main activity.
     * 将显示的提示类型传给主页面
     */
    fun selectMainTab(position: Int) {
        // Forwarded only to R3MainActivity; any other host ignores the call.
        if (activity != null && activity is R3MainActivity) {
            (activity as R3MainActivity).onTipsShown(position)
        }
    }

    /**
     * Shows the loading view.
     * 显示加载视图
     */
    fun showLoading() {
        if (this::adapter.isInitialized) {
            // Clears the old rows so they do not stay in the list behind the loading view.
            adapter.items.clear()
            adapter.notifyDatasetChanged()
        }

        if (this::loadingView.isInitialized) {
            loadingView.visibility = View.VISIBLE
            val currentContext = context
            if (this::loadingAnimation.isInitialized && currentContext != null) {
                if (app.share.AppUtils.isRtlLocale(currentContext)) {
                    // The RTL variant is chosen with the share package's AppUtils, not the util2
                    // one imported above.
                    loadingAnimation.setAnimation(R.raw.anim_listloading_rtl)
                } else {
                    loadingAnimation.setAnimation(R.raw.anim_listloading)
                }

                // Start animation only if this is our page or the page is not known
                if (!getCurrentTabPosition().equals(-1) && !getPageType().equals(-1) && 
                    (getCurrentTabPosition() != tabPosition || getPageType() != filterType)) {
                    // Page doesn't match, don't start animation
                } else {
                    // Plays unless both host values are known and differ from this fragment's. For
                    // example, with the host on tab 1 and this fragment on tab 0, nothing plays
                    // here, and startLoadingAnimation can start it later.
                    loadingAnimation.playAnimation()
                }
            }
        }

        if (this::contentLayout.isInitialized) {
            // INVISIBLE rather than GONE keeps the content's layout space while loading.
            contentLayout.visibility = View.INVISIBLE
        }

        if (this::goToSettingsLayout.isInitialized) {
            goToSettingsLayout.visibility = View.GONE
        }
        
        if (this::tipsLayout.isInitialized) {
            tipsLayout.visibility = View.GONE
        }
    }
    
    /**
     * Starts the loading animation.
     * start loading animator.
     */
    fun startLoadingAnimation() {
        // Restarts the animation only while loading is shown and the animation is not already
        // running, for example after returning to this page.
        if (this::loadingView.isInitialized && loadingView.visibility == View.VISIBLE) {
            if (this::loadingAnimation.isInitialized && !loadingAnimation.isAnimating) {
                loadingAnimation.playAnimation()
            }
        }
    }
    
    /**
     * Pauses the loading animation.
     * pause loading animator.
     */
    fun pauseLoadingAnimation() {
        // Pauses rather than cancels, so startLoadingAnimation resumes from the same frame.
        if (this::loadingView.isInitialized && loadingView.visibility == View.VISIBLE) {
            if (this::loadingAnimation.isInitialized && loadingAnimation.isAnimating) {
                loadingAnimation.pauseAnimation()
            }
        }
    }
    
    /**
     * Updates UI state based on file existence and permissions.
     * 根据文件存在和权限状态更新UI
     */
    fun updateViewState(hasFile: Boolean, isEmpty: Boolean, isTipsMode: Boolean) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.logEmpty()
        val currentActivity = activity
        val currentContext = context
        // Stops if the fragment is detached, since later steps need both the activity and
        // resources.
        if (currentActivity == null || currentContext == null || !isAdded) return

        val tipRoot = if (this::tipLayout.isInitialized) tipLayout else null
        val recyclerView = getRecyclerView()

        if (tipRoot != null && recyclerView != null && recyclerView.isAttachedToWindow) {
            if (isTipsMode) {
                updateFileListState(false)
            } else {
                // Shows the fast-top button once the scroll offset exceeds the list height minus
                // scrollThreshold. For example, with height 1600 px and a threshold of 174 px, the
                // offset must pass 1426.
                updateFileListState(recyclerView.computeVerticalScrollOffset() > (recyclerView.height - scrollThreshold))
                // Re-checks 2 s later; the runnable turns fast-top off if scrolling has stopped by
                // then.
                handler.postDelayed(scrollCheckRunnable, 2000L)
            }
        }

        val contentView = if (this::contentLayout.isInitialized) contentLayout else null
        val emptyIconView = if (this::emptyImage.isInitialized) emptyImage else null
        val emptyTextView = if (this::emptyText.isInitialized) emptyText else null

        if (contentView == null || emptyIconView == null || emptyTextView == null) {
            return
        }

        // hasPermission comes from ActivityStateChecker.isActivityReady and drives the choice
        // between the prompt branches and the chrome restore at the end.
        val hasPermission = ActivityStateChecker.isActivityReady(currentActivity)
        val position = tabPosition
        // The permission prompt applies only to filterType 0.
        val shouldShowPermissionPrompt = filterType == 0
        
        // The same map as tipShownByPosition, not a copy, so writes through isFirstLoad persist
        // across calls.
        val isFirstLoad = tipShownByPosition

        // The prompt branch needs the activity not ready, filterType 0 and no file; every other
        // case goes to the else branch.
        if (!hasPermission && (!hasPermission && shouldShowPermissionPrompt) && !hasFile) {
            val tvChangeFileManagerTip = findView(R.id.tv_file_manager_open_tip) as TextView
            val metrics = DisplayMetrics()
            (currentContext as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)
            // Shrinks the tip text to cm_sp_12, in pixel units, only on displays whose real size
            // is at most 800 px high and 480 px wide.
            if (metrics.heightPixels <= 800) {
                val metrics1 = DisplayMetrics()
                (currentContext as Activity).windowManager.defaultDisplay.getRealMetrics(metrics1)
                if (metrics1.widthPixels <= 480) {
                    tvChangeFileManagerTip.setTextSize(
                        0,
                        resources.getDimensionPixelSize(R.dimen.cm_sp_12).toFloat()
                    )
                }
            }
            val fileManagerName = getString(R.string.file_manager_name)
            val changeFileManagerTip = getString(R.string.change_file_manager_tip, fileManagerName)
            tvChangeFileManagerTip.text = changeFileManagerTip

            if (isTipsMode) {
                if (this::tipsLayout.isInitialized && this::goToSettingsLayout.isInitialized) {
                    contentView.visibility = View.GONE

                    // Tips are shown with selectMainTab(2) in every case except a main-activity
                    // host whose file list is empty while this fragment is not tab 0.
                    if (FileListManager.getInstance(currentContext).fileList.isEmpty()) {
                        if (currentActivity is R3MainActivity) {
                            if (tabPosition == 0) {
                                tipsLayout.setVisibility(View.VISIBLE)
                                selectMainTab(2)
                            }
                        } else {
                            tipsLayout.setVisibility(View.VISIBLE)
                            selectMainTab(2)
                        }
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE)
                        selectMainTab(2)
                    }
                    goToSettingsLayout.setVisibility(View.GONE)

                    val permissionTipTv = tipsLayout.findViewById<AppCompatTextView>(R.id.permissionTipTv)
                    val textColorFindDir = permissionTipTv.context.getString(R.string.text_color_find_dir)
                    val filesPermission = permissionTipTv.context.getString(R.string.files_permission, textColorFindDir)
                    val textspan = SpannableString(filesPermission)
                    // If the inserted phrase cannot be found, the text is shown without spans.
                    val indexOf = filesPermission.indexOf(textColorFindDir)
                    val colors = ColorStateList.valueOf(permissionTipTv.context.getColor(R.color.colorPackName))
                    if (indexOf != -1) {
                        // A size of -1 leaves the text size unchanged, so this span only recolours
                        // the phrase with colorPackName.
                        textspan.setSpan(
                            TextAppearanceSpan("", 0, -1, colors, null),
                            indexOf,
                            indexOf + textColorFindDir.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        textspan.setSpan(
                            StyledSpan(StyleRegistry.getInstance().defaultStyle, 1, 0),
                            indexOf,
                            indexOf + textColorFindDir.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    permissionTipTv.text = textspan
                    fileManagerRootView = findView(R.id.layout_rl_main_file_manager_root)
                    // The close click sets showNoPermissionTips to false and saves it, so this
                    // root stays hidden on later calls.
                    if (AppConfig.getInstance(currentContext).showNoPermissionTips) {
                        fileManagerRootView!!.visibility = View.VISIBLE
                    } else {
                        fileManagerRootView!!.visibility = View.GONE
                    }
                    val setGoToSettingsTv = findView(R.id.layout_atv_main_goToSet)
                    val btn = findView(R.id.layout_aiv_main_file_manager)
                    // All three controls route to onClick and are dispatched there by view id.
                    setGoToSettingsTv.setOnClickListener(this)
                    btn.setOnClickListener(this)

                    val ivClose = findView(R.id.iv_close_file_manager_tips)
                    ivClose.setOnClickListener(this)

                    if (position > -1 && userVisibleHint) {
                        if (currentActivity is R3MainActivity) {
                            if (currentActivity.currentTab == tabPosition) {
                                // This reduces to a non-empty list, or tab 0 with an empty list.
                                if (!FileListManager.getInstance(currentActivity).fileList.isEmpty() ||
                                    FileListManager.getInstance(currentActivity).fileList.isEmpty() &&
                                    tabPosition == 0) {
                                    val cfgShow = AppConfig.getInstance(currentActivity).showRequestTipsNumber
                                    // Logs once per tab while cfgShow is at least 1, then stores
                                    // the marker so repeated state updates skip the event.
                                    if (!TextUtils.equals(isFirstLoad[position], StringDecoder.decode("", "")) && cfgShow >= 1) {
                                        AppUtils.logPurchaseEvent(currentActivity, StringDecoder.decode("", ""))
                                        isFirstLoad[position] = StringDecoder.decode("", "")
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                contentView.visibility = View.GONE

                if (this::tipsLayout.isInitialized) {
                    if (this::goToSettingsLayout.isInitialized) {
                        tipsLayout.visibility = View.GONE

                        // With isEmpty the settings prompt stays hidden; otherwise it is shown and
                        // reported with selectMainTab(3).
                        if (isEmpty) {
                            goToSettingsLayout.visibility = View.GONE
                        } else {
                            goToSettingsLayout.visibility = View.VISIBLE
                            selectMainTab(3)
                        }
                        goToSettingsLink.setOnClickListener(this)
                    }
                }

                if (position > -1 && userVisibleHint) {
                    if (currentActivity is R3MainActivity) {
                        if (currentActivity.currentTab == tabPosition) {
                            // Logs once per visible current tab, with no list or config
                            // conditions, then stores the marker.
                            if (!TextUtils.equals(isFirstLoad[position], StringDecoder.decode("", ""))) {
                                AppUtils.logPurchaseEvent(currentActivity, StringDecoder.decode("", ""))

                                isFirstLoad[position] = StringDecoder.decode("", "")
                            }
                        }
                    }
                }
            }
        } else {
            // Both prompts are hidden only when both layouts are bound.
            if (this::tipsLayout.isInitialized) {
                if (this::goToSettingsLayout.isInitialized) {
                    tipsLayout.visibility = View.GONE
                    goToSettingsLayout.visibility = View.GONE
                }
            }
            if (isTipsMode) {
                contentView.visibility = View.VISIBLE

                // For example, hasFile true with fileCount 3 shows ic_not_results, while fileCount
                // 0 shows ic_no_files.
                if (hasFile && fileCount > 0) {
                    emptyIconView.setImageResource(R.drawable.ic_not_results)
                } else {
                    emptyIconView.setImageResource(R.drawable.ic_no_files)
                }
            } else {
                contentView.visibility = View.GONE
            }

            if (position > -1 && userVisibleHint) {
                // Resetting the entry lets the once-per-tab event fire again the next time this
                // tab enters a permission state.
                isFirstLoad[position] = ""
            }
        }

        // Restores the main activity's pager, bars and header, but only while emptyTipsShown is
        // true and selection mode is off, so the restore happens once per empty-tips period.
        if (hasPermission || !isTipsMode) {
            if (currentActivity !is R3MainActivity) return
            val activity = currentActivity
            if (activity.inSelectionMode || !activity.emptyTipsShown) return
            activity.emptyTipsShown = false
            activity.viewPager.setEnableScroll(true)
            activity.tabBar.setVisibility(View.VISIBLE)
            activity.topBar.setVisibility(View.VISIBLE)
            activity.updateTopBar(false)
            activity.headerController.update(true, false, true)
            // On page 0, hasItems comes from the current tab's FileTabsFragment, or true if that
            // entry is null. An out-of-range tab leaves it unchanged, and any other page sets
            // false.
            if (activity.currentPage == 0) {
                val selectedTabIndex = activity.currentTab
                if (selectedTabIndex >= 0) {
                    val fragments: ArrayList<Fragment> = activity.fragments
                    val selectedTabPosition = fragments.size
                    if (selectedTabIndex < selectedTabPosition) {
                        val fragment = fragments[activity.currentTab] as FileTabsFragment?
                        if (fragment != null) {
                            activity.setHasItems(fragment.hasCurrentItems())
                        } else {
                            activity.setHasItems(true)
                        }
                    }
                }
            } else {
                activity.setHasItems(false)
            }
            // A pending page switch is applied once, to page 1, and then cleared.
            if (activity.pendingPageSwitch) {
                activity.viewPager.setCurrentItem(1)
                activity.pendingPageSwitch = false
            }
        } else {
            if (currentActivity !is R3MainActivity) return
            val r3Activity = currentActivity
            val pageTab = tabPosition
            // Enters empty-tips mode only when recent files are empty, this fragment is the
            // current tab and the mode is not already on; the delayed task runs 20 ms later.
            if (!r3Activity.recentFiles.files.isEmpty() || pageTab != r3Activity.currentTab || r3Activity.emptyTipsShown) return
            r3Activity.emptyTipsShown = true
            r3Activity.headerController.update(false, false, true)
            r3Activity.viewPager.postDelayed(MainActivityDelayedTask(r3Activity), 20)
        }
    }

    /**
     * Sends the fast-top state, tagged with filterType and tabPosition, to whichever host type
     * supports it; other hosts are ignored.
     */
    fun updateFileListState(hasFile: Boolean) {
        val currentActivity: Activity? = activity
        if (currentActivity != null) {
            if (currentActivity is R3MainActivity) {
                currentActivity.updateFastTop(
                    filterType,
                    tabPosition,
                    hasFile
                )
            } else if (currentActivity is PRTSearchActivity) {
                currentActivity.animateFastTop(
                    filterType,
                    tabPosition,
                    hasFile
                )
            }
        }
        val s = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        Logger2.log(s)
    }

    /**
     * Runnable that refreshes the list state once scrolling has stopped.
     * 滚动停止后刷新列表状态的Runnable
     */
    inner class ScrollCheckRunnable : Runnable {
        override fun run() {
            // Requires getRecyclerView to return non-null when this runs. If the list is still
            // moving, it leaves the state for a later call; once idle, it turns fast-top off.
            if (getRecyclerView()!!.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
            updateFileListState(false)
        }
    }
    
    // Lifecycle methods / 生命周期方法
    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending scroll check so it cannot run against a destroyed view.
        handler.removeCallbacks(scrollCheckRunnable)
    }
    
    override fun onResume() {
        super.onResume()
    }

    /**
     * Get the current page of the main activity, 0 in the search activity, otherwise -1.
     * 获取当前页面类型
     */
    fun getPageType(): Int {
        // Returns the main activity's current page, 0 inside PRTSearchActivity, and -1 for any
        // other host or while detached.
        val currentActivity: Activity? = activity
        if (currentActivity != null) {
            return when (currentActivity) {
                is R3MainActivity -> currentActivity.currentPage
                is PRTSearchActivity -> 0
                else -> -1
            }
        }
        return -1
    }

    /**
     * Get current tab position
     * 获取当前标签位置
     */
    fun getCurrentTabPosition(): Int {
        // Returns the main activity's current tab, the search activity's request mode, or -1 for
        // other hosts or while detached.
        val currentActivity: Activity? = activity
        if (currentActivity != null) {
            return when (currentActivity) {
                is R3MainActivity -> currentActivity.currentTab
                is PRTSearchActivity -> currentActivity.getRequestMode()
                else -> -1
            }
        }
        return -1
    }

    /**
     * Final, so subclasses cannot replace this id-based dispatch; unknown ids are ignored.
     */
    final override fun onClick(view: View) {
        when (view.id) {
            R.id.frag_iv_fast_top -> {
                // Sets the flag before scrolling so it is true even when scrollToTop jumps
                // immediately, then logs an event carrying the current tab.
                scrollToTopRequested = true
                scrollToTop()
                if (activity is R3MainActivity){
                    AppUtils.logIndexedEventWithBase(
                        activity,
                        StringDecoder.decode("", ""),
                        (activity as R3MainActivity).currentTab
                    )
                }
            }
            R.id.iv_close_file_manager_tips -> {
                fileManagerRootView?.visibility = View.GONE
                context?.let { ctx ->
                    AppConfig.getInstance(ctx).showNoPermissionTips = false
                    AppConfig.getInstance(ctx).saveConfig(ctx)
                }
                if (activity is R3MainActivity) {
                    val mainActivity = activity as R3MainActivity
                    var i = 0
                    while (true) {
                        val list: ArrayList<Fragment> = mainActivity.fragments
                        if (i >= list.size) {
                            break
                        }
                        // Casts every main-activity fragment to FileTabsFragment and its first
                        // page to PRTFileListFragment, hiding that page's file-manager root in
                        // each tab.
                        val pages = (list[i] as FileTabsFragment).tabFragments
                        if (pages.size > 0) {
                            val rootView = (pages[0] as PRTFileListFragment).fileManagerRootView
                            rootView?.visibility = View.GONE
                        }
                        i++
                    }
                }
            }
            R.id.layout_aiv_main_file_manager -> {
                if (activity is R3MainActivity) {
                    (activity as R3MainActivity).openFileManager(0)
                }
                // The event is logged even when the host is not R3MainActivity and nothing was
                // opened.
                AppUtils.logPurchaseEvent(activity, StringDecoder.decode("", ""))
            }
            R.id.layout_atv_main_goToSet -> {
                if (activity is R3MainActivity) {
                    (activity as R3MainActivity).openPermissionSettings(3)
                }
                // Settings are opened with code 3 here and code 4 for the all-file-permission
                // button below; the event is logged either way.
                AppUtils.logPurchaseEvent(activity, StringDecoder.decode("", ""))
            }
            // No listener for this id is set in this class.
            R.id.layout_rl_main_all_file_permission_go -> {
                if (activity is R3MainActivity) {
                    (activity as R3MainActivity).openPermissionSettings(4)
                }
                AppUtils.logPurchaseEvent(activity, StringDecoder.decode("", ""))
            }
            else -> {
            }
        }
    }

}
