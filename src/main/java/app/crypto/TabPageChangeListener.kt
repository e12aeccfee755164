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

        if (homeVisitByCustomLaunchFlag
            && position == 0
            && !ActivityStateChecker.isActive(this.arg)
        ) {
            this.arg.updateLastIndexes = position

            if (position < arg.pageFragments.size) {
                // get home fragemnt
                var homeFragemnt = arg.pageFragments.get(arg.updateLastIndexes) as FileTabsFragment

                val isHomeVisible = homeFragemnt.createRefreshLayout()

                var tabFragments = homeFragemnt.tabItems

                if (isHomeVisible && homeFragemnt.currentTabPosition < tabFragments.size) {
                    var prtFileListFragment =
                        tabFragments.get(homeFragemnt.currentTabPosition) as PRTFileListFragment
                    // hide loading progress
                    prtFileListFragment.hideLoadingProgress()
                }

                if (homeFragemnt.currentTabPosition < tabFragments.size) {
                    // set loaded
                    var prtFileListFragment =
                        tabFragments.get(homeFragemnt.currentTabPosition) as PRTFileListFragment
                    prtFileListFragment.loaded = true
                }

                // refresh the list adapter
                if (homeFragemnt.currentTabPosition < tabFragments.size) {
                    var prtFileListFragment =
                        tabFragments.get(homeFragemnt.currentTabPosition) as PRTFileListFragment
                    prtFileListFragment
                        .mFileEditAdapter?.notifyDatasetChanged()
                }
            }

            return
        }

        // pause loading on the previously selected page
        if (arg.updateLastIndexes >= 0 && arg.updateLastIndexes < arg.pageFragments.size) {
            var homeFragment = arg.pageFragments.get(arg.updateLastIndexes) as FileTabsFragment
            var isHomeFragmentVisiable = homeFragment.createRefreshLayout()

            if (isHomeFragmentVisiable) {
                var homeTabIndex = homeFragment.currentTabPosition
                var tabFragments = homeFragment.tabItems

                if (homeTabIndex < tabFragments.size) {
                    var prtFileListFragment =
                        tabFragments.get(homeFragment.currentTabPosition) as PRTFileListFragment
                    // pause verify loading progress
                    prtFileListFragment.pauseLoadingProgress()
                }
            }
        }

        arg.updateLastIndexes = position

        var homeFragmnet = arg.pageFragments.get(position) as FileTabsFragment

        val updateRecentStarrdRunner = object : Runnable {
            override fun run() {
                // if home fragement is visible
                if (homeFragmnet.createRefreshLayout()) {
                    arg.showLoadingHomeScreen(false)
                    var homeTabIndex = homeFragmnet.currentTabPosition
                    var tabFragments = homeFragmnet.tabItems

                    // if index is valid
                    if (homeTabIndex < tabFragments.size) {
                        var prtFileListFragment =
                            tabFragments.get(homeFragmnet.currentTabPosition) as PRTFileListFragment
                        prtFileListFragment.startLoadingProgress()
                    }
                } else {
                    if (arg.parentIndex == 0) {
                        arg.showLoadingHomeScreen(homeFragmnet.hasItems())
                    }

                    if (!arg.useUmengChoices && arg.parentIndex == 0) {
                        // start refreshing
                        val layout = arg.swipeRefreshLayoutTRMainActivity
                        layout.B = true
                        layout.h()
                        StringDecoder.decode("", "")
                        Logger2.log()
                    }
                }
            }
        }

        // post runnable
        arg.mainHandler.postDelayed(updateRecentStarrdRunner, 50)

        val showLoadingDiaglogDrunnerelay = if (arg.parentIndex == 0) 350L else 0L
        val showInterstial3 = object : Runnable {
            override fun run() {
                arg.updtePaidUserBtnistial3Statu()
            }
        }

        // postDelayed
        arg.mainHandler.postDelayed(showInterstial3, showLoadingDiaglogDrunnerelay)

        var homePagerIndex = homeFragmnet.currentTabPosition
        var tabFragemnts = homeFragmnet.tabItems

        // check wheter the current list is initializing
        var prtFileListFragmentInit = false
        if (homePagerIndex < tabFragemnts.size) {
            val prtFragment = tabFragemnts.get(homeFragmnet.currentTabPosition) as PRTFileListFragment
            prtFileListFragmentInit = prtFragment.isInitializing
        }

        if (!prtFileListFragmentInit) {
            arg.invalidateOptionsMenu(homeFragmnet.hasItems())
            if (arg.fileCtiaTypes > -1) {
                AppUtils.logPermissionEvent(
                    arg,
                    arg.parentIndex,
                    arg.updateLastIndexes,
                    homeFragmnet.hasItems()
                )
                // reset the pending value
                arg.fileCtiaTypes = -1
            }
        } else {
            arg.primaryActionButton.setEnabled(false)
            arg.secondaryActionButton.setEnabled(false)
        }

        var isRunningPreviousUserOp = false
        arg.logUserOperationsEventToServer(
            arg.parentIndex, arg.updateLastIndexes,
            isRunningPreviousUserOp
        )
    }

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

            arg.oldScrollPos = positionOffsetPixels
        }

        // if position is valid
        if (position < arg.theStb.tabCount) {
            // get tab
            var t = arg.theStb.getTabAt(position)

            // get this tab
            if (t != null) {
                // get the view
                var v = t.e

                // if view is not null
                if (v != null) {
                    // get the Width
                    var tabWidth = v.measuredWidth

                    if (arg.updateLastIndexes == 1) {
                        widthInSwipe = arg.defaultTabWidth
                    } else if (positionOffset == 0.0f && position == 1) {
                        widthInSwipe = arg.defaultTabWidth
                    } else if (arg.scrollingForward && positionOffset != 0.0f && position == 0) {
                        widthInSwipe = arg.defaultTabWidth
                    } else if (arg.scrollingBackward && position == 1) {
                        widthInSwipe = arg.defaultTabWidth
                    }

                    var initialSpace = (tabWidth - arg.tabIndicator.measuredWidth) / 2

                    // set margin
                    arg2.setMarginStart(
                        initialSpace + tabWidth * position + ((tabWidth) * positionOffset)
                            .toInt() - widthInSwipe
                    )
                    arg.tabIndicator.setLayoutParams(arg2)

                    arg.tabIndicator.setColor(
                        arg.tabColors.get(arg.theStb.selectedTabPosition)
                            .toInt()
                    )
                }
            }
        }
    }
}
