/*
 * Hosts three file-list pages in a pager whose swiping is turned off. The pages share the file
 * type and search query read from the arguments, and each gets its own tab index (0, 1, 2). It
 * keeps the host activity's tab strip in step with the visible page, and moves the loading
 * animation from the page being left to the page being shown. Its public methods route file
 * changes to the right pages: favorite, recent, removed and damaged-state updates. Every entry in
 * the page list is cast to PRTFileListFragment, so an entry of any other type would throw
 * ClassCastException.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import app.filelist.TabPagerAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.BaseFragment
import app.crypto.StringDecoder
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.widget.R3CustomViewPager
import state.ActivityStateChecker

class FileTabsFragment : BaseFragment() {

    private var viewPager: R3CustomViewPager? = null
    private var startTab = 0
    private var fileType = 0
    private var currentTab = 0
    /**
     * Filled only in initData, so until then every index check fails and the query methods return
     * false or 0.
     */
    val tabFragments: ArrayList<Fragment?> = ArrayList()
    private var query: String = ""

    override fun getLayoutResId(): Int = R.layout.fragment_file_r3

    override fun initViews() {
        // With both flags off, the user cannot swipe between pages, so pages change only through
        // setCurrentItem.
        viewPager = findView(R.id.layout_vp_file_pager) as R3CustomViewPager?
        viewPager?.setEnableScroll(false)
        viewPager?.setEnableChildScroll(false)
    }

    override fun initData() {
        // The defaults are 0 for the numbers and an empty query, so missing arguments open the
        // first tab with no filter.
        fileType = arguments?.getInt(StringDecoder.l("", ""), 0) ?: 0
        query = arguments?.getString(StringDecoder.l("", ""), "") ?: ""
        startTab = arguments?.getInt(StringDecoder.l("", ""), 0) ?: 0
        val titles = arrayListOf(
            getString(2131886117),
            getString(2131886498),
            getString(2131886467)
        )

        // All three pages share the query and file type and differ in tab index. Only the first
        // page gets true as the last flag.
        val allFragment = PRTFileListFragment.newInstance(query, fileType, 0, false, true)
        tabFragments.apply {
            add(allFragment)
            add(PRTFileListFragment.newInstance(query, fileType, 1, false, false))
            add(PRTFileListFragment.newInstance(query, fileType, 2, false, false))
        }
        // A limit equal to the page count keeps every page alive, so updates sent to tabs that are
        // not on screen reach live fragments.
        viewPager?.offscreenPageLimit = tabFragments.size
        val adapter = TabPagerAdapter(childFragmentManager, tabFragments, titles)
        viewPager?.adapter = adapter
        // The listener is added only after this call, so this first selection does not fire
        // onPageSelected. For that reason currentTab is set by hand on the next line.
        viewPager?.setCurrentItem(startTab, false)
        currentTab = startTab // Khôi phục tab đã chọn

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Runs in this order: pause the page being left if its loader is showing, record the
            // new index, start the new page's loader if it is showing, then select the matching
            // tab in the activity's strip.
            override fun onPageSelected(position: Int) {
                // Tạm dừng loading trên tab trước đó
                if (currentTab >= 0 && currentTab < tabFragments.size) {
                    val previousFragment = tabFragments.get(currentTab) as PRTFileListFragment

                    val loadingView = previousFragment.isLoadingVisible()
                    if (loadingView)
                        previousFragment.pauseLoadingAnimation()
                }

                // Cập nhật và bắt đầu loading trên tab mới
                currentTab = position
                val currentFragment = tabFragments.get(position) as PRTFileListFragment

                if (currentFragment.isLoadingVisible()) {
                    currentFragment.startLoadingAnimation()
                }

                val act = activity
                if (act != null) {
                    if (act is R3MainActivity) {
                        StringDecoder.l("", "")
                        Logger2.checkTagged(R3MainActivity.TAG)
                        // The tab strip may have fewer tabs than the pager has pages, so a missing
                        // tab is skipped and not selected.
                        if (act.tabContainer.getTabAt(position) != null) {
                            val top = act.tabContainer.getTabAt(position)
                            if (top != null) {
                                act.tabContainer.selectTab(top)
                            }
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /** The page on screen (All/Recent/Favorite) and choosing one from the activity's strip. */
    fun getCurrentPageIndex(): Int = getCurrentTabIndex()
    /**
     * The current item is used as a direct index into the list, so calling this before initData
     * fills the list throws IndexOutOfBoundsException.
     */
    fun getCurrentPage(): PRTFileListFragment = tabFragments[getCurrentTabIndex()] as PRTFileListFragment
    fun selectPage(index: Int) {
        viewPager?.setCurrentItem(index, false)
    }

    private fun getCurrentTabIndex(): Int {
        // Returns 0 when the views have not been set up, so the queries below then look at the
        // first page.
        return viewPager?.currentItem ?: 0
    }

    fun getCurrentSelectionActive(): Boolean {
        if (getCurrentTabIndex() < tabFragments.size) {
            val currentTab = tabFragments.get(getCurrentTabIndex()) as PRTFileListFragment
            return currentTab.isLoadingVisible()
        }
        return false
    }

    fun hasCurrentItems(): Boolean {
        if (getCurrentTabIndex() < tabFragments.size) {
            val currentTab = tabFragments.get(getCurrentTabIndex()) as PRTFileListFragment
            return (currentTab.adapter?.getItemCount() ?: 0) > 0
        }
        return false
    }

    fun getCurrentItemCount(): Int {
        if (getCurrentTabIndex() < tabFragments.size) {
            val currentTab = tabFragments.get(getCurrentTabIndex()) as PRTFileListFragment
            return currentTab.adapter?.getItemCount() ?: 0
        }
        return 0
    }

    fun updateBottomPadding(bottomPadding: Int) {
        if (getCurrentTabIndex() < tabFragments.size) {
            val currentTab = tabFragments.get(getCurrentTabIndex()) as PRTFileListFragment
            if (ActivityStateChecker.isActive(currentTab.activity)) return

            val adapter = currentTab.adapter
            // Only adjusts an empty list whose RecyclerView exists. A list that has items keeps
            // its padding.
            if (adapter != null && adapter.getItemCount() == 0 && currentTab.recyclerView != null) {
                val noFiles = currentTab.fileLoader?.files?.isEmpty() == true
                if (noFiles) {
                    if (currentTab.emptyView.visibility != View.GONE) {
                        currentTab.emptyView.visibility = View.GONE
                    }
                } else if (currentTab.emptyView.visibility != View.VISIBLE) {
                    currentTab.emptyView.visibility = View.VISIBLE
                }
                // Remember the list's own bottom padding once, falling back to the default dimension
                if (currentTab.initialBottomPadding == -1) {
                    currentTab.initialBottomPadding = currentTab.recyclerView.paddingBottom
                    if (currentTab.initialBottomPadding == 0) {
                        currentTab.initialBottomPadding =
                            currentTab.resources.getDimensionPixelSize(R.dimen.cm_dp_132)
                    }
                }
                val paddingBottom = currentTab.recyclerView.paddingBottom
                // Example: a captured padding of 132 with bottomPadding 56 gives 188. The left,
                // top and right padding are reset to 0.
                val targetPadding = currentTab.initialBottomPadding + bottomPadding
                if (paddingBottom != targetPadding) {
                    // Only the current page is updated. The other pages keep their padding until
                    // they are current when this is called.
                    currentTab.recyclerView.setPadding(0, 0, 0, targetPadding)
                }
            }
        }
    }

    fun sendFileToAllTabs(file: R3DocxFileInfo?) {
        if (file == null) return
        // Each page gets the file with false. insertFileInTab passes true to the recent page
        // instead.
        tabFragments.forEach { fragment ->
            (fragment as PRTFileListFragment).updateRecentItem(file, false)
        }
    }

    fun insertFileInTab(file: R3DocxFileInfo?, index: Int) {
        if (file == null) return
        // For index 1 the recent page handles the insert itself. For any other index, the file is
        // put at the top of the recent page's adapter list unless it is already there, and the
        // list is redrawn either way.
        if (index == 1) {
            if (tabFragments.size > 1) {
                val fileTab = tabFragments.get(1) as PRTFileListFragment
                fileTab.updateRecentItem(file, true)
            }
        } else if (tabFragments.size > 1) {
            val fileTab = tabFragments.get(1) as PRTFileListFragment
            val adapter = fileTab.adapter
            if (adapter != null) {
                val files = adapter.files
                if (!files.contains(file)) {
                    files.add(0, file)
                }
                adapter.notifyDatasetChanged()
            }
        }
    }

    fun updateFileInAllTabs(file: R3DocxFileInfo?) {
        if (file == null) return
        tabFragments.forEach { fragment ->
            (fragment as PRTFileListFragment).removeFileFromList(file)
        }
    }

    fun updateFileInFileTabs(file: R3DocxFileInfo?) {
        if (file == null) return
        tabFragments.forEach { fragment ->
            (fragment as PRTFileListFragment).refreshDamageState(file)
        }
    }

    fun updateFileInRecentTab(file: R3DocxFileInfo?) {
        if (file == null) return
        if (tabFragments.size > 1) {
            val fileTab = tabFragments.get(1) as PRTFileListFragment
            // Only the recent page, at position 1, drops the file.
            fileTab.removeFileFromList(file)
        }
    }

    fun updateFileInTabsByIndex(file: R3DocxFileInfo?, typeFIle: Int, index: Int) {
        if (file == null) return
        // Skips the page at the given index only when its filter type also equals typeFIle. A page
        // at that index with a different filter is still updated. Example: index 2 and typeFIle 0
        // with the favorite page filtering on 0, so the favorite page is left alone and the other
        // pages update the item's state.
        tabFragments.forEachIndexed { i, fragment ->
            if (i != index || typeFIle != (fragment as PRTFileListFragment).filterType) {
                // Index 2 is the favorite page. For a change made there, the favorite page drops
                // the file and the other pages refresh its state.
                if (index == 2) {
                    // favorite tab
                    if (i == 2) {
                        (fragment as PRTFileListFragment).removeFileFromList(file)
                    } else {
                        (fragment as PRTFileListFragment).updateItemState(file)
                    }
                } else {
                    if (i == 2) {
                        // The favorite page keeps the file only if it is a favorite and the page
                        // shows all types (filter 0) or the file's own type. Otherwise the page
                        // removes it. Example: a favorite file of type 3 is added to a page with
                        // filter 0 or 3 and removed from a page with filter 1.
                        if (file.isFavorite && (fragment as PRTFileListFragment).filterType in intArrayOf(0, file.mimeType)) {
                            val adapter = (fragment as PRTFileListFragment).adapter
                            if (adapter != null) {
                                val files = adapter.files
                                if (!files.contains(file)) {
                                    files.add(0, file)
                                }
                                adapter.notifyDatasetChanged()
                                // Called after the list has changed, so the page's empty or
                                // loading views match the new contents.
                                fragment.updateViewState(true, false, false)
                            }
                        } else {
                            (fragment as PRTFileListFragment).removeFileFromList(file)
                        }
                    } else {
                        (fragment as PRTFileListFragment).updateItemState(file)
                    }
                }
            }
        }
    }

    companion object Factory {
        /**
         * Stores the type, start tab and query in the arguments bundle, and initData reads them
         * back under the same keys. The keys must stay paired across these two methods.
         */
        fun newInstance(type: Int, startTab: Int, query: String): FileTabsFragment {
            val bundle = Bundle()
            bundle.putInt(StringDecoder.l("", ""), type)
            bundle.putInt(StringDecoder.l("", ""), startTab)
            bundle.putString(StringDecoder.l("", ""), query)
            val fragment = FileTabsFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val FIRST_TAB_INDEX = 0
    }
}
