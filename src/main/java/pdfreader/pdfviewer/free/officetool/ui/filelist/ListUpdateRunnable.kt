/*
 * Applies a file list to PRTFileListFragment in one of two ways chosen by mode. Mode 0 updates the
 * host R3MainActivity's logging, toolbar, loading and empty-state UI when this fragment is the
 * selected one, copies the list into fragment.fileList and pushes it into the adapter. Any other
 * mode treats the list as a fresh source: it replaces pendingFileList, records its size in
 * fileCount, sorts it with FileDateComparator(1) and hands it with the fragment to FileListFilter
 * using the current search keyword.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import app.crypto.StringDecoder
import app.crypto.ToolbarHideTask
import app.log.Logger2 as Logger
import app.recentfiles.FileListFilter
import sort.FileDateComparator
import app.util2.AppUtils
import java.util.Collections
import java.util.Objects
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

/**
 * Mode 0 shows the loaded files in the list; any other mode refills, sorts and filters the pending file list.
 */
class ListUpdateRunnable(
    private val fragment: PRTFileListFragment,
    private val list: ArrayList<R3DocxFileInfo>?, private val mode: Int // 0 for display, else for update
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> { // Display
                fragment.activity?.let { activity ->
                    if (activity is R3MainActivity) {
                        val mainActivity = activity
                        val requestFragmentIndex = fragment.tabPosition
                        val requestFilterType = fragment.filterType
                        val hasFiles = (list?.size ?: 0) > 0
                        // Activity-level UI is touched only when the activity's selected tab and
                        // filter type are the ones this fragment was built for, so a load in
                        // another tab leaves the visible state alone.
                        if (mainActivity.selectedTabPosition == requestFragmentIndex && mainActivity.selectedFilterType == requestFilterType) {
                            // Debug logging
                            StringDecoder.decode("", "")
                            StringDecoder.decode("", "")
                            Logger.d()
                            // A pendingLoadEvent above -1 means a load event is still owed;
                            // resetting it to -1 makes the event log once per pending request.
                            if (mainActivity.pendingLoadEvent > -1) {
                                AppUtils.logFileListLoaded(mainActivity, mainActivity.selectedFilterType, mainActivity.selectedTabPosition, hasFiles)
                                mainActivity.pendingLoadEvent = -1
                            }
                            mainActivity.handler.postDelayed(ToolbarHideTask(mainActivity), 50L)
                            mainActivity.updateLoadingUi(hasFiles)
                            // If a click is pending, it is replayed on clickTarget once the list
                            // has been delivered.
                            if (mainActivity.clickPending) {
                                mainActivity.clickTarget.performClick()
                            }
                        }
                        // This second check uses the fragment's own currentTabPosition and
                        // currentFilterType rather than the activity fields, and it runs even when
                        // the first check failed.
                        if (fragment.currentTabPosition() == fragment.tabPosition && fragment.currentFilterType() == fragment.filterType) {
                            mainActivity.updateEmptyState((list?.size ?: 0) > 0)
                        }
                    }
                }
                val filterType = fragment.filterType
                // Debug logging
                StringDecoder.decode("", "")
                Objects.toString(fragment.y())
                Logger.log()
                // fileList is cleared before copying, so a null list leaves it empty rather than
                // holding the previous entries.
                fragment.fileList.clear()
                if (list != null) {
                    fragment.fileList.addAll(list)
                }
                fragment.hideLoading()
                // The adapter's count is read before its items are replaced, so it reflects the
                // previous list.
                val itemCount = fragment.adapter?.itemCount ?: 0
                fragment.adapter?.let { adapter ->
                    adapter.selectedItem = null
                    if (adapter.itemCount <= 0) {
                        // animateItems is set only when the adapter was empty, for example 0 items
                        // before and 5 after.
                        adapter.animateItems = true
                    }
                    val items = adapter.items
                    items.clear()
                    items.addAll(fragment.fileList)
                    adapter.filterType = filterType
                    if (adapter.isSelectionMode) {
                        // The all-selected flag compares the current selection size with the new
                        // item count, and it is computed before the selection is cleared below.
                        adapter.selectionListener?.onSelectionChanged(null, true, adapter.selectedItems.size == items.size)
                    }
                    if (adapter.selectionHelper.selectedPositions().size > 0) {
                        adapter.clearSelection()
                    }
                    adapter.notifyDatasetChanged()
                }
                // The layout animation runs only on the first fill: with 3 items already shown, a
                // refresh to 5 skips it.
                if (itemCount <= 0) {
                    fragment.recyclerView?.scheduleLayoutAnimation()
                }
            }
            else -> { // Update
                fragment.pendingFileList?.clear()
                // Update mode requires a non-null list; fileCount stores the size before sorting
                // and filtering.
                fragment.fileCount = list!!.size
                fragment.pendingFileList?.addAll(list)
                val sortedList = fragment.pendingFileList
                ArrayList<R3DocxFileInfo>()
                // pendingFileList must be set before this mode runs, because the sort dereferences
                // it.
                Collections.sort(sortedList!!, FileDateComparator(1))
                // FileListFilter receives the fragment along with the sorted list and filters by
                // the fragment's current searchKeyword.
                FileListFilter(sortedList, fragment).filter(fragment.searchKeyword)
            }
        }
    }
}
