/*
 * Shows one list of R3DocxFileInfo rows chosen by a type, a list kind and, in search mode, a
 * query, all read from the arguments in onCreate. refreshFile is the single path to the adapter:
 * it either searches the RecentFileManager, or runs a task picked by list kind and type against
 * the FileListManager, or falls back to RecentFileManager.getFiles; the files reach the adapter in
 * onFilesLoaded. Most change hooks, as well as rename, favorite, delete and remove-from-recent,
 * end by calling refreshFile again instead of editing rows in place. Opening a PDF goes through an
 * encryption check on another thread and, when locked, a password dialog, with isOpening,
 * passwordDialog and loadingDialog shared between those steps.
 */
package pdfreader.pdfviewer.free.officetool.ui.filelist

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lorretec.pdfeditor.PDFCore
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog
import event.EventBus
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.free.officetool.ui.dialog.LoadingDialog
import app.filebrowser.BaseFileListFragment
import com.airbnb.lottie.LottieAnimationView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filelist.FileListAdapter
import aj.FileDeleteListener
import app.recentfiles.FileDeleter
import app.recentfiles.BatchRecentUpdater
import app.recentfiles.CopyAllListTask
import app.recentfiles.FavoriteCollector
import app.recentfiles.FavoriteDocsTask
import app.recentfiles.FavoriteListTask
import app.recentfiles.FileListManager
import app.recentfiles.ImageDocsTask
import app.recentfiles.RecentDocsTask
import app.recentfiles.RecentFileManager
import app.recentfiles.RecentImageDocsTask
import app.recentfiles.RecentListTask
import callback.FileListListener
import listeners.FavoriteMoreListener
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.BottomTipsDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.FileInfoDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.RemoveRecentDialog
import java.io.File

/**
 * One file list: a type (0 all, else mimeType) and a list type (0 all, 1 recent, 2 favorite), or the
 * search results for a query. Rows open, star, long-press to select, and carry a more sheet.
 */
class PRTFileListFragment : BaseFileListFragment(), FileListListener, FavoriteMoreListener {
    /**
     * When true, refreshFile ignores the list kind and runs recentManager.search with query.
     */
    @JvmField var isSearchMode = false
    var query: String = ""
    @get:JvmName("getListView") lateinit var recyclerView: RecyclerView
    lateinit var emptyView: View
    var initialBottomPadding = -1
    /**
     * Set from outside or, failing that, taken from the host activity in initViews; told the
     * selected count and whether select mode is on.
     */
    @JvmField var selectionListener: SelectionListener? = null

    /**
     * count is the number of selected rows; a count of 0 with selectMode false means select mode
     * was left.
     */
    interface SelectionListener {
        fun onSelectionChanged(count: Int, selectMode: Boolean)
    }

    /** The recovered file-list manager whose lists the recent/favorite tasks read. */
    val fileManager: FileListManager get() = FileListManager.getInstance(requireContext())
    /** Home's own search, rename and recent marks over the same lists. */
    val recentManager: RecentFileManager get() = RecentFileManager.getInstance(requireContext())
    /**
     * Null once the fragment has no context, unlike the two getters above, which throw through
     * requireContext.
     */
    val fileLoader: RecentFileManager? get() = context?.let { RecentFileManager.getInstance(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default: empty query, type 0, list kind 0, no
        // search mode.
        val args = arguments ?: return
        // getString with a default can still return null for a key stored as null; the elvis keeps
        // query non-null.
        query = args.getString(ARG_QUERY, "") ?: ""
        filterType = args.getInt(ARG_TYPE, 0)
        tabPosition = args.getInt(ARG_LIST, 0)
        isSearchMode = args.getBoolean(ARG_SEARCH, false)
        // FileTabsFragment's argument keys are hidden blanks (one key for type, start page and query), so the
        // type it reads is always 0: a page on home takes its type from its type tab's place.
        val host = activity
        if (host is R3MainActivity && parentFragment is FileTabsFragment) {
            // fileCtiaTypes is indexed by the parent's place in the activity's fragment list, so
            // that list and the type table have to stay in the same order.
            filterType = R3MainActivity.fileCtiaTypes[host.fragments.indexOf(parentFragment)]
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_home_list

    override fun initViews() {
        // Each cast names the view class the layout must have at that id; a different class throws
        // ClassCastException here.
        recyclerView = findView(R.id.rv_file_list) as RecyclerView
        contentLayout = findView(R.id.ll_file_empty) as LinearLayout
        // emptyView is the same layout as contentLayout, not a separate view.
        emptyView = contentLayout
        emptyImage = findView(R.id.iv_file_empty) as ImageView
        emptyText = findView(R.id.tv_file_empty) as TextView
        loadingView = findView(R.id.fl_file_loading)
        loadingAnimation = findView(R.id.lav_file_loading) as LottieAnimationView
        tipsLayout = findView(R.id.layout_cl_main_permission_tips) as ConstraintLayout
        goToSettingsLayout = findView(R.id.layout_rl_main_all_file_permission) as RelativeLayout
        goToSettingsLink = findView(R.id.layout_rl_main_all_file_permission_go) as TextView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Given tabPosition and this fragment as listener, so row taps, stars, long presses and
        // the more button come back through the FileListListener methods below.
        adapter = FileListAdapter(requireContext(), tabPosition, this)
        recyclerView.adapter = adapter
        // A listener set before the views were built is kept; only a missing one is taken from the
        // activity, and it stays null when the activity is not a SelectionListener.
        if (selectionListener == null) selectionListener = activity as? SelectionListener
    }

    override fun initData() {
        refreshFile()
    }

    /**
     * Returns null before initViews has run instead of throwing on the unset lateinit.
     */
    override fun getRecyclerView(): RecyclerView? = if (this::recyclerView.isInitialized) recyclerView else null

    /** Shows the manager's current files for this list. */
    fun refreshFile() {
        // Skipped while there is no view; initData calls it again once the views exist.
        if (view == null) return
        if (isSearchMode) {
            // Here filterType is used as an index into fileCtiaTypes, so it is the type tab's
            // place, not a mime type; filterType 0 searches with fileCtiaTypes[0].
            onFilesLoaded(recentManager.search(query, R3MainActivity.fileCtiaTypes[filterType]))
            return
        }
        // the recovered list tasks, each answering for the type it was asked with
        val m = fileManager
        // Only types 0, 2 and 4 have tasks, and type 2 only on the recent and favorite lists; any
        // other pair gets a null task. For example, list kind 1 with type 5 ends in getFiles(5, 1,
        // null).
        val task: Runnable? = when (tabPosition) {
            1 -> when (filterType) {
                0 -> RecentListTask(m, ListResultCallback(this, 0), 0)
                2 -> RecentDocsTask(m, ListResultCallback(this, 0), 2)
                4 -> RecentImageDocsTask(m, ListResultCallback(this, 0), 4)
                else -> null
            }
            2 -> when (filterType) {
                0 -> FavoriteListTask(m, FavoritesScreenListener(this, 0), 0)
                2 -> FavoriteDocsTask(m, FavoritesScreenListener(this, 0), 2)
                4 -> FavoriteCollector(m, FavoritesScreenListener(this, 0), 4)
                else -> null
            }
            else -> when (filterType) {
                0 -> CopyAllListTask(m, TabResultCallback(this, 0), 0)
                4 -> ImageDocsTask(m, TabResultCallback(this, 0), 4)
                else -> null
            }
        }
        // run() is called directly on this thread; files come back through the callback object
        // handed to the task, not as a return value.
        if (task != null) task.run() else onFilesLoaded(recentManager.getFiles(filterType, tabPosition, null))
    }

    // ---- the search screen's pages (PRTSearchActivity): filterType is the type tab there ----

    /** Whether the page has run a search (the search screen re-runs the keyword on pages not loaded yet). */
    var isLoaded = false
    val fl_floading_fragment: View get() = loadingView

    fun searchFiles(keyword: String) {
        query = keyword
        // Marked loaded before the isAdded check; the keyword is kept in query either way for a
        // later refreshFile.
        isLoaded = true
        if (isAdded) refreshFile()
    }

    /**
     * These hooks ignore the file passed in and reload the whole list, and only while the fragment
     * is attached.
     */
    fun updateFile(file: R3DocxFileInfo) { if (isAdded) refreshFile() }
    fun removeFile(file: R3DocxFileInfo, animate: Boolean) { if (isAdded) refreshFile() }
    fun addFile(file: R3DocxFileInfo) { if (isAdded) refreshFile() }
    fun refreshFile(file: R3DocxFileInfo) { if (isAdded) refreshFile() }
    fun addFileToAll(file: R3DocxFileInfo) { if (isAdded) refreshFile() }

    fun onFilesLoaded(files: ArrayList<R3DocxFileInfo>) {
        adapter.setFiles(files)
        fileCount = files.size
        // The first flag reflects the manager's whole file list, the other two this list's result,
        // so an empty filter result can be told apart from an empty manager.
        updateViewState(fileManager.fileList.isNotEmpty(), files.isEmpty(), files.isEmpty())
    }

    fun setSearchQuery(q: String) {
        query = q
        // Unlike searchFiles, this neither checks isAdded nor sets isLoaded; refreshFile's view
        // check is the only guard.
        refreshFile()
    }

    /**
     * Same whole-list reload as the hooks above, but without the isAdded check.
     */
    fun updateRecentItem(file: R3DocxFileInfo, moveToTop: Boolean) = refreshFile()
    fun removeFileFromList(file: R3DocxFileInfo) = refreshFile()
    fun refreshDamageState(file: R3DocxFileInfo) = refreshFile()
    fun updateItemState(file: R3DocxFileInfo) = refreshFile()

    // ---- rows ----

    override fun onItemClick(fileInfo: R3DocxFileInfo, position: Int, count: Int) {
        openFile(fileInfo)
    }

    override fun onOpenFile(fileInfo: R3DocxFileInfo, position: Int) = openFile(fileInfo)

    override fun onShowItemSize(fileInfo: R3DocxFileInfo, position: Int, count: Int) {
        showFileInfo(fileInfo)
    }

    /** Records the file as recent and hands it to its viewer (types as app.share.FileOpener). */
    fun openFile(info: R3DocxFileInfo) {
        val act = activity ?: return
        // A missing file, or a size of zero or less, stops here with a tip before anything is
        // marked recent.
        if (!File(info.filePath).exists() || info.fileSize <= 0) {
            BottomTipsDialog(act, getString(R.string.home_file_missing), getString(R.string.error_file_not_found), null).show()
            return
        }
        // Marked recent and passed to the parent tabs before the viewer opens, so a PDF whose
        // password is never entered is still recorded as recent.
        recentManager.markRecent(info)
        (parentFragment as? FileTabsFragment)?.insertFileInTab(info, 1)
        if (info.mimeType == 5) {
            // a PDF is checked for a password first (EncryptionCheckRunnable, off the main thread)
            if (isOpening) return
            isOpening = true
            FileListRunnable(this, 0).run()
            Thread(EncryptionCheckRunnable(0, info, this)).start()
        } else {
            openFile(info, 0, "")
        }
    }

    @JvmField var isOpening = false
    @JvmField var passwordDialog: EnterPasswordDialog? = null
    @JvmField var loadingDialog: LoadingDialog? = null

    fun dismissLoadingDialog() {
        // Dismisses only a dialog that is showing and always drops the reference, so a second call
        // does nothing.
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = null
    }

    /** Hands the checked file to its viewer through RecentFileOpenRunnable (app.share.FileOpener). */
    fun openFile(info: R3DocxFileInfo, requestCode: Int, password: String) {
        // Clears isOpening and the loading dialog before the activity check, so a PDF open attempt
        // ends here even when the activity is gone.
        isOpening = false
        dismissLoadingDialog()
        val act = activity ?: return
        RecentFileOpenRunnable(this, info, requestCode, act, password).run()
    }

    /** The list's password dialog (EncryptionResultRunnable): checks the typed password on the opened core. */
    class PasswordDialogCallback(
        private val requestCode: Int,
        private val activity: FragmentActivity,
        private val coreRef: Ref.ObjectRef<PDFCore>,
        private val fileInfo: R3DocxFileInfo,
        private val fragment: PRTFileListFragment
    ) : EnterPasswordDialog.PasswordDialogCallback {
        private var opened = false

        override fun onPasswordConfirmed(password: String) {
            // Checks the typed password on the core held in coreRef; a null core counts as a wrong
            // password.
            if (coreRef.element?.authenticatePassword(password) == true) {
                opened = true
                fragment.passwordDialog?.dismissSafely()
                // On success the typed password goes on to openFile; a wrong one keeps the dialog
                // open with an error tip.
                fragment.openFile(fileInfo, requestCode, password)
            } else {
                fragment.passwordDialog?.showErrorTip()
            }
        }

        override fun onCancelled() {
            fragment.passwordDialog?.dismissSafely()
        }

        override fun onDismissed() {
            fragment.passwordDialog = null
            // The core is destroyed through the secondary EventBus rather than inline, whichever
            // way the dialog closed.
            EventBus.secondary().post(Runnable { coreRef.element?.onDestroy() })
        }
    }

    override fun onItemLongClick(position: Int, fileInfo: R3DocxFileInfo, singleFile: Boolean) {
        val a = adapter
        // A long press always starts a fresh selection holding only this row, dropping earlier
        // picks.
        a.selectedFiles.clear()
        a.selectedFiles.add(fileInfo)
        a.setSelectMode(true)
        selectionListener?.onSelectionChanged(a.selectedFiles.size, true)
    }

    override fun onSelectionChanged(fileInfo: R3DocxFileInfo, selected: Boolean, all: Boolean) {
        // The count comes from the adapter's selected set; the row and flags passed in are not
        // read.
        selectionListener?.onSelectionChanged(adapter?.selectedFiles?.size ?: 0, true)
    }

    fun exitSelectMode() {
        adapter?.setSelectMode(false)
        // Reports 0 and false so the host sees select mode end.
        selectionListener?.onSelectionChanged(0, false)
    }

    override fun onFavoriteClick(fileInfo: R3DocxFileInfo, position: Int) {
        toggleFavorite(fileInfo)
    }

    override fun toggleFavorite(fileInfo: R3DocxFileInfo): R3DocxFileInfo {
        // Flips the stored flag, reloads this list, then has every tab page in the main activity
        // update its row for this type and list kind.
        fileManager.setFavorite(fileInfo, !fileInfo.isFavorite)
        refreshFile()
        (activity as? R3MainActivity)?.fragments?.forEach { (it as FileTabsFragment).updateFileInTabsByIndex(fileInfo, filterType, tabPosition) }
        return fileInfo
    }

    override fun onItemAction(fileInfo: R3DocxFileInfo, position: Int) {
        showMoreSheet(fileInfo)
    }

    // ---- more sheet and its actions ----

    fun showMoreSheet(info: R3DocxFileInfo): MoreDialog {
        // The fifth argument marks PDFs (mimeType 5); the seventh is true only on the recent list
        // for a file flagged recent, so a recent file seen from the all list gets false.
        val dialog = MoreDialog(requireActivity(), info, false, 0, info.mimeType == 5, true,
            tabPosition == 1 && info.isRecent, -1, this)
        dialog.show()
        return dialog
    }

    override fun onShowInfo(fileInfo: R3DocxFileInfo) {
        showFileInfo(fileInfo)
    }

    override fun onDialogClosed(actionTaken: Boolean) {}
    override fun onRename(fileInfo: R3DocxFileInfo, position: Int) {
        showRename(fileInfo)
    }

    override fun onDelete(fileInfo: R3DocxFileInfo) {
        confirmDelete(listOf(fileInfo))
    }

    override fun onShare(fileInfo: R3DocxFileInfo) {}
    override fun onRemove(fileInfo: R3DocxFileInfo, position: Int) {
        confirmRemoveRecent(fileInfo)
    }

    /** A locked PDF asks for its password first; PdfPasswordCheckTask checks it and prints (DismissFragmentRunnable kind 1). */
    override fun onPrint(fileInfo: R3DocxFileInfo) {
        val act = activity ?: return
        // An unlocked file prints at once with an empty password; a locked one goes through the
        // dialog below.
        if (!fileInfo.isEncrypted) {
            FileListManager.printDocument(act, fileInfo.filePath, "")
            return
        }
        val dialog = EnterPasswordDialog()
        dialog.passwordCallback = object : EnterPasswordDialog.PasswordDialogCallback {
            override fun onPasswordConfirmed(password: String) {
                // The password check and printing both run inside PdfPasswordCheckTask, posted to
                // the default EventBus, not in this callback.
                EventBus.getInstance().post(PdfPasswordCheckTask(act, fileInfo, password, this@PRTFileListFragment))
            }

            override fun onCancelled() {
                passwordDialog?.dismissSafely()
            }

            override fun onDismissed() {
                // passwordDialog is shared with PasswordDialogCallback on the open path; whichever
                // dialog is dismissed last sets it to null.
                passwordDialog = null
            }
        }
        // Stored before showing so onCancelled can reach the dialog through passwordDialog.
        passwordDialog = dialog
        dialog.showFragment(act.supportFragmentManager)
    }
    override fun onTurnPage() {}

    fun showFileInfo(info: R3DocxFileInfo): FileInfoDialog {
        val dialog = FileInfoDialog(requireContext(), info)
        dialog.show()
        return dialog
    }

    fun showRename(info: R3DocxFileInfo): AlertDialog {
        val ctx = requireContext()
        val input = EditText(ctx)
        input.id = R.id.et_rename_input
        input.setSingleLine()
        // Only the part before the last dot is offered, so report.final.pdf starts as
        // report.final; a name with no dot is shown whole.
        input.setText(info.fileName.substringBeforeLast('.'))
        return AlertDialog.Builder(ctx).setTitle(R.string.home_rename).setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (recentManager.rename(info, input.text.toString())) {
                    refreshFile()
                } else {
                    Toast.makeText(ctx, R.string.home_rename_failed, Toast.LENGTH_SHORT).show()
                }
            }.show()
    }

    fun confirmDelete(files: List<R3DocxFileInfo>): DeleteConfirmDialog {
        val dialog = DeleteConfirmDialog(requireContext())
        dialog.listener = object : DeleteConfirmDialog.DeleteListener {
            override fun delete() {
                // The tab pages are read when the user confirms, not when the dialog is built.
                val tabs = (activity as? R3MainActivity)?.fragments
                // FileDeleter gets its own ArrayList copy of files.
                FileDeleter(fileManager, ArrayList(files), requireContext(), object : FileDeleteListener {
                    override fun onFileDeleted(info: R3DocxFileInfo) {
                        // Each deleted file is pushed to every tab page as it goes, while this
                        // list is reloaded only once, in onAllDeleted.
                        tabs?.forEach { (it as FileTabsFragment).updateFileInAllTabs(info) }
                    }

                    override fun onAllDeleted() {
                        // Leaves select mode and reloads after the last file has been handled.
                        exitSelectMode()
                        refreshFile()
                    }
                }).run()
            }
        }
        dialog.show()
        return dialog
    }

    fun confirmRemoveRecent(info: R3DocxFileInfo): RemoveRecentDialog {
        val dialog = RemoveRecentDialog(requireContext())
        dialog.listener = object : RemoveRecentDialog.RemoveRecentListener {
            override fun onConfirm() {
                // Takes a one-item list and no listener, and runs on this thread before
                // refreshFile reloads the list.
                BatchRecentUpdater(fileManager, arrayListOf(info), null).run()
                refreshFile()
                (activity as? R3MainActivity)?.fragments?.forEach { (it as FileTabsFragment).updateFileInRecentTab(info) }
            }
        }
        dialog.show()
        return dialog
    }

    companion object {
        /**
         * Keys for the Bundle built in newInstance and read in onCreate; both sides use these same
         * constants.
         */
        const val ARG_QUERY = "home_query"
        const val ARG_TYPE = "home_file_type"
        const val ARG_LIST = "home_list_type"
        const val ARG_SEARCH = "home_search_mode"

        @JvmStatic
        fun newInstance(query: String, fileType: Int, listType: Int, isSearchMode: Boolean, isAll: Boolean): PRTFileListFragment {
            val f = PRTFileListFragment()
            f.arguments = Bundle().apply {
                putString(ARG_QUERY, query)
                putInt(ARG_TYPE, fileType)
                putInt(ARG_LIST, listType)
                putBoolean(ARG_SEARCH, isSearchMode)
            }
            return f
        }
    }
}
