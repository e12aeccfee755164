/*
 * Keeps the main activity's state in step with its top-level ViewPager and slides a tab indicator
 * beneath the tab bar. onPageSelected stores the new page in arg.currentTab after pausing the list
 * animation of the tab being left. It then posts delayed work for loading, refresh and item state,
 * and updates the menu, buttons and logging. onPageScrollStateChanged sets becomeSwipeState, which
 * onPageScrolled reads together with oldScrollPos to set the scrolling flags, the indicator's
 * start margin and its color. Each page is cast to FileTabsFragment, and each of its inner tabs to
 * PRTFileListFragment.
 */
package app.crypto

import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.log.Logger2
import state.ActivityStateChecker
import app.util2.AppUtils
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.ui.filelist.FileTabsFragment
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment

class TabPageChangeListener(val arg: R3MainActivity, val arg2: RelativeLayout.LayoutParams) :
    ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        StringDecoder.decode("", "")
        Logger2.log()

        var homeVisitByCustomLaunchFlag = arg.homePageVisitedByCustomLaunch

        // Short path: with the custom-launch flag set, page 0 selected and isActive false, the tab
        // is switched and the current list is marked loaded and refreshed. It returns before any
        // pausing, posting or logging below.
        if (homeVisitByCustomLaunchFlag
            && position == 0
            && !ActivityStateChecker.isActive(this.arg)
        ) {
            this.arg.currentTab = position

            // This guards the fragment lookup. Each inner check guards getCurrentPageIndex against
            // the size of tabFragments.
            if (position < arg.fragments.size) {
                // get home fragemnt
                var homeFragemnt = arg.fragments.get(arg.currentTab) as FileTabsFragment

                val isHomeVisible = homeFragemnt.getCurrentSelectionActive()

                var tabFragments = homeFragemnt.tabFragments

                // Loading is hidden only while the home selection is active. The loaded flag and
                // the adapter refresh below do not depend on it.
                if (isHomeVisible && homeFragemnt.getCurrentPageIndex() < tabFragments.size) {
                    var prtFileListFragment =
                        tabFragments.get(homeFragemnt.getCurrentPageIndex()) as PRTFileListFragment
                    // hide loading progress
                    prtFileListFragment.hideLoading()
                }

                if (homeFragemnt.getCurrentPageIndex() < tabFragments.size) {
                    // set loaded
                    var prtFileListFragment =
                        tabFragments.get(homeFragemnt.getCurrentPageIndex()) as PRTFileListFragment
                    prtFileListFragment.isLoaded = true
                }

                // refresh the list adapter
                if (homeFragemnt.getCurrentPageIndex() < tabFragments.size) {
                    var prtFileListFragment =
                        tabFragments.get(homeFragemnt.getCurrentPageIndex()) as PRTFileListFragment
                    prtFileListFragment
                        .adapter.notifyDatasetChanged()
                }
            }

            return
        }

        // pause loading on the previously selected page
        if (arg.currentTab >= 0 && arg.currentTab < arg.fragments.size) {
            var homeFragment = arg.fragments.get(arg.currentTab) as FileTabsFragment
            var isHomeFragmentVisiable = homeFragment.getCurrentSelectionActive()

            if (isHomeFragmentVisiable) {
                var homeTabIndex = homeFragment.getCurrentPageIndex()
                var tabFragments = homeFragment.tabFragments

                if (homeTabIndex < tabFragments.size) {
                    var prtFileListFragment =
                        tabFragments.get(homeFragment.getCurrentPageIndex()) as PRTFileListFragment
                    // pause verify loading progress
                    prtFileListFragment.pauseLoadingAnimation()
                }
            }
        }

        // Must follow the pause step, or the pause would act on the new page instead of the old
        // one.
        arg.currentTab = position

        var homeFragmnet = arg.fragments.get(position) as FileTabsFragment

        // Runs 50 ms later. If the selection is active, it clears has-items and starts the loading
        // animation. Otherwise, when parentIndex is 0, it copies hasCurrentItems; if
        // useUmengChoices is also false, it re-enables pull-to-refresh and finishes any refresh in
        // progress.
        val updateRecentStarrdRunner = object : Runnable {
            override fun run() {
                // if home fragement is visible
                if (homeFragmnet.getCurrentSelectionActive()) {
                    arg.setHasItems(false)
                    var homeTabIndex = homeFragmnet.getCurrentPageIndex()
                    var tabFragments = homeFragmnet.tabFragments

                    // if index is valid
                    if (homeTabIndex < tabFragments.size) {
                        var prtFileListFragment =
                            tabFragments.get(homeFragmnet.getCurrentPageIndex()) as PRTFileListFragment
                        prtFileListFragment.startLoadingAnimation()
                    }
                } else {
                    if (arg.parentIndex == 0) {
                        arg.setHasItems(homeFragmnet.hasCurrentItems())
                    }

                    if (!arg.useUmengChoices && arg.parentIndex == 0) {
                        // pull to refresh on again and a running refresh closed (the shrunk B = true, h())
                        val layout = arg.refreshLayout
                        layout.setEnableRefresh(true)
                        layout.finishRefresh()
                        StringDecoder.decode("", "")
                        Logger2.log()
                    }
                }
            }
        }

        // post runnable
        arg.handler.postDelayed(updateRecentStarrdRunner, 50)

        // 350 ms when parentIndex is 0, else 0. Even a 0 delay runs later from the handler's
        // queue, not inline.
        val showLoadingDiaglogDrunnerelay = if (arg.parentIndex == 0) 350L else 0L
        val showInterstial3 = object : Runnable {
            override fun run() {
                arg.updtePaidUserBtnistial3Statu()
            }
        }

        // postDelayed
        arg.handler.postDelayed(showInterstial3, showLoadingDiaglogDrunnerelay)

        var homePagerIndex = homeFragmnet.getCurrentPageIndex()
        var tabFragemnts = homeFragmnet.tabFragments

        // check wheter the current list is initializing
        var prtFileListFragmentInit = false
        // When the page index is out of range, the list counts as not loading.
        if (homePagerIndex < tabFragemnts.size) {
            val prtFragment = tabFragemnts.get(homeFragmnet.getCurrentPageIndex()) as PRTFileListFragment
            prtFileListFragmentInit = prtFragment.isLoadingVisible()
        }

        // When the list is not loading, the menu is rebuilt, and a pending log type above -1 is
        // logged once, then reset to -1 so the next selection does not log it again. While
        // loading, both action buttons are disabled.
        if (!prtFileListFragmentInit) {
            arg.invalidateOptionsMenu(homeFragmnet.hasCurrentItems())
            if (arg.pendingLogType > -1) {
                AppUtils.logPermissionEvent(
                    arg,
                    arg.parentIndex,
                    arg.currentTab,
                    homeFragmnet.hasCurrentItems()
                )
                // reset the pending value
                arg.pendingLogType = -1
            }
        } else {
            arg.primaryActionButton.setEnabled(false)
            arg.secondaryActionButton.setEnabled(false)
        }

        var isRunningPreviousUserOp = false
        // Reached on every selection outside the short path, always with isRunningPreviousUserOp
        // false.
        arg.logUserOperationsEventToServer(
            arg.parentIndex, arg.currentTab,
            isRunningPreviousUserOp
        )
    }

    /**
     * Idle and settling both clear the flag, so onPageScrolled stops updating direction once the
     * finger lifts.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // dragging
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            arg.becomeSwipeState = true
        } else {
            arg.becomeSwipeState = false
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var widthInSwipe = 0
        // if is drag
        if (arg.becomeSwipeState) {
            // swipe to left or right
            if (arg.oldScrollPos > positionOffsetPixels) {
                arg.scrollingBackward = true
                arg.scrollingForward = false
            } else if (arg.oldScrollPos < positionOffsetPixels) {
                arg.scrollingForward = true
                arg.scrollingBackward = false
            } else {
                arg.scrollingForward = false
                arg.scrollingBackward = false
            }

            // Stored only while dragging, so during settling the direction flags keep their last
            // dragged value.
            arg.oldScrollPos = positionOffsetPixels
        }

        // if position is valid
        if (position < arg.tabBar.tabCount) {
            // get tab
            var t = arg.tabBar.getTabAt(position)

            // get this tab
            if (t != null) {
                // get the view
                var v = t.view

                // if view is not null
                if (v != null) {
                    // get the Width
                    var tabWidth = v.measuredWidth

                    // widthInSwipe becomes defaultTabWidth in any of these four cases and
                    // otherwise stays 0. It is then subtracted from the margin.
                    if (arg.currentTab == 1) {
                        widthInSwipe = arg.defaultTabWidth
                    } else if (positionOffset == 0.0f && position == 1) {
                        widthInSwipe = arg.defaultTabWidth
                    } else if (arg.scrollingForward && positionOffset != 0.0f && position == 0) {
                        widthInSwipe = arg.defaultTabWidth
                    } else if (arg.scrollingBackward && position == 1) {
                        widthInSwipe = arg.defaultTabWidth
                    }

                    // Centres the indicator in a tab, e.g. tab 360 px and indicator 120 px give
                    // 120.
                    var initialSpace = (tabWidth - arg.tabIndicator.measuredWidth) / 2

                    // set margin
                    arg2.setMarginStart(
                        initialSpace + tabWidth * position + ((tabWidth) * positionOffset)
                            .toInt() - widthInSwipe
                    )
                    // Setting the params again makes the view lay out with the new margin.
                    arg.tabIndicator.setLayoutParams(arg2)

                    // The color follows the selected tab, not the scroll position, so it changes
                    // only when the selection does.
                    arg.tabIndicator.color =
                        arg.tabColors.get(arg.tabBar.selectedTabPosition)
                            .toInt()
                }
            }
        }
    }
}
