/*
 * Moves a tab indicator view under a TabLayout as a ViewPager scrolls. On page selection it
 * persists the chosen tab and moves the loading animation from the old list fragment to the new
 * one. During a user drag, onPageScrolled compares the new pixel offset with the previous one in
 * activity.pendingTabA to set the hasSearchResult and fromSavedState direction flags. Those flags
 * then pick an extra shift for the indicator margin. All of this state lives on PRTSearchActivity;
 * the listener holds only references.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import app.crypto.StringDecoder
import app.log.Logger2
import app.recentfiles.AppConfig
import app.util2.AppUtils
import androidx.appcompat.widget.k_2
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import analytics.Analytics
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment
import android.widget.RelativeLayout

class SearchTabPageListener(
        val activity: PRTSearchActivity, val tabLayout: TabLayout, val indicatorParams: RelativeLayout.LayoutParams?
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        // True only in the dragging state; settling and idle both set it false, which stops the
        // direction tracking.
        activity.isSearching = (state == ViewPager.SCROLL_STATE_DRAGGING)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (activity.tabBottomLine == null) {
            return
        }
        // A shrinking offset sets hasSearchResult, a growing one sets fromSavedState, and an equal
        // one clears both. For example, a previous value of 120 and a new value of 80 sets
        // hasSearchResult.
        activity.tabBottomLine?.takeIf { activity.isSearching }?.apply {
            val a = activity.pendingTabA
            if (a > positionOffsetPixels) {
                activity.hasSearchResult = true
                activity.fromSavedState = false
            } else if (a < positionOffsetPixels) {
                activity.hasSearchResult = false
                activity.fromSavedState = true
            } else {
                activity.fromSavedState = false
                activity.hasSearchResult = false
            }
            activity.pendingTabA = positionOffsetPixels
        }
        k_2.j(activity, activity.searchEdit)
        // Positions beyond the tab count, or tabs not yet measured, leave the indicator untouched.
        tabLayout.takeIf { position < it.tabCount }?.apply {
            getTabAt(position)?.view?.measuredWidth?.let { tabWidth ->
                val shiftOffset = when {
                    activity.viewPager?.currentItem == 1 -> activity.tabPaddingSmallPx
                    positionOffset == 0f && position == 1 -> activity.tabPaddingSmallPx
                    activity.fromSavedState && positionOffset != 0f && position == 0 -> activity.tabPaddingSmallPx
                    activity.hasSearchResult && position == 1 -> activity.tabPaddingSmallPx
                    else -> 0
                }
                // Centers the line under the tab and then adds the scrolled fraction. For example,
                // with tabWidth 300, line width 100, position 0, offset 0.5 and shift 0, the
                // margin is 0 + 100 + 150 = 250.
                indicatorParams?.marginStart =
                        (tabWidth * position) + ((tabWidth - activity.tabBottomLine!!.measuredWidth) / 2) + ((tabWidth * positionOffset).toInt() - shiftOffset)
                activity.tabBottomLine!!.layoutParams = indicatorParams
                // The color follows the selected tab, not the scroll position.
                activity.tabBottomLine!!.color = activity.tabColors[selectedTabPosition]
            }
        }
    }

    override fun onPageSelected(newPosition: Int) {
        StringDecoder.decode("", "")
        Logger2.log()
        Analytics.getInstance().logEvent(StringDecoder.decode("", ""), newPosition.toString())
        AppConfig.getInstance(activity).displayTabType = newPosition
        // The old index is range-checked before use. The new index is cast without a check, so
        // fragments must hold a PRTFileListFragment at every selectable position.
        val oldPosition = activity.initialTab
        val fragments = activity.pageFragments
        if (oldPosition in 0 until fragments.size) {
            (fragments[oldPosition] as PRTFileListFragment).apply {
                if (isLoadingVisible()) {
                    pauseLoadingAnimation()
                }
            }
        }
        activity.initialTab = newPosition
        (fragments[newPosition] as PRTFileListFragment).apply {
            if (isLoadingVisible()) {
                startLoadingAnimation()
            }
        }
        activity.animateFastTop(-1, newPosition, false)
        // A value above -1 marks a pending event. It is logged once the current fragment has
        // loaded and then reset to -1. If the fragment is not loaded yet, the event stays pending
        // for a later selection.
        if (activity.pendingTabB > -1) {
            val index = activity.viewPager?.currentItem ?: -1
            if (index in 0 until (fragments.size)) {
                val listFragment = fragments[index] as PRTFileListFragment
                if (listFragment.isLoaded) {
                    AppUtils.logPermissionEvent(
                        activity,
                        101,
                        newPosition,
                        (listFragment.adapter?.itemCount ?: 0) > 0
                    )
                    activity.pendingTabB = -1
                }
            }
        }
    }
}
