package pdfreader.pdfviewer.free.officetool.ui.filelist

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filelist.FileListAdapter
import app.recentfiles.RecentFileManager
import callback.FileListListener
import listeners.FavoriteMoreListener
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity
import pdfreader.pdfviewer.free.officetool.ui.browser.wps.WPSBrowserActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.FileInfoDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.RemoveRecentDialog
import java.io.File

/**
 * One file list: a type (0 all, else mimeType) and a list type (0 all, 1 recent, 2 favorite), or the
 * search results for a query. Rows open, star, long-press to select, and carry a more sheet.
 */
class PRTFileListFragment : Fragment(), FileListListener, FavoriteMoreListener {
    var filterType = 0
    var tabPosition = 0
    @JvmField var isSearchMode = false
    var query: String = ""
    var adapter: FileListAdapter? = null
    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView
    lateinit var loadingView: ProgressBar
    var initialBottomPadding = -1
    @JvmField var selectionListener: SelectionListener? = null

    interface SelectionListener {
        fun onSelectionChanged(count: Int, selectMode: Boolean)
    }

    private val fileManager get() = RecentFileManager.getInstance(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        query = args.getString(ARG_QUERY, "") ?: ""
        filterType = args.getInt(ARG_TYPE, 0)
        tabPosition = args.getInt(ARG_LIST, 0)
        isSearchMode = args.getBoolean(ARG_SEARCH, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_home_list, container, false)
        recyclerView = root.findViewById(R.id.rv_file_list)
        emptyView = root.findViewById(R.id.tv_file_empty)
        loadingView = root.findViewById(R.id.pb_file_loading)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = FileListAdapter(requireContext(), tabPosition, this)
        recyclerView.adapter = adapter
        refreshFile()
        return root
    }

    /** Shows the manager's current files for this list. */
    fun refreshFile() {
        onFilesLoaded(if (isSearchMode) fileManager.search(query, R3MainActivity.fileCtiaTypes[filterType])
        else fileManager.getFiles(filterType, tabPosition, null))
    }

    // ---- the search screen's pages (PRTSearchActivity): filterType is the type tab there ----

    /** Whether the page has run a search (the search screen re-runs the keyword on pages not loaded yet). */
    var isLoaded = false
    val fl_floading_fragment: View get() = loadingView

    fun searchFiles(keyword: String) {
        query = keyword
        isLoaded = true
        if (isAdded) refreshFile()
    }

    fun updateFile(file: R3DocxFileInfo) { if (isAdded) refreshFile() }
    fun removeFile(file: R3DocxFileInfo, animate: Boolean) { if (isAdded) refreshFile() }
    fun addFile(file: R3DocxFileInfo) { if (isAdded) refreshFile() }
    fun refreshFile(file: R3DocxFileInfo) { if (isAdded) refreshFile() }
    fun addFileToAll(file: R3DocxFileInfo) { if (isAdded) refreshFile() }

    fun onFilesLoaded(files: ArrayList<R3DocxFileInfo>) {
        val a = adapter ?: return
        a.setFiles(files)
        emptyView.visibility = if (files.isEmpty() && !isLoadingVisible()) View.VISIBLE else View.GONE
    }

    fun setFilter(type: Int, listType: Int) {
        filterType = type
        tabPosition = listType
        exitSelectMode()
        adapter = FileListAdapter(requireContext(), listType, this)
        recyclerView.adapter = adapter
        refreshFile()
    }

    fun setSearchQuery(q: String) {
        query = q
        refreshFile()
    }

    fun isLoadingVisible(): Boolean = this::loadingView.isInitialized && loadingView.visibility == View.VISIBLE

    fun startLoadingAnimation() {
        loadingView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    fun pauseLoadingAnimation() {
        loadingView.visibility = View.GONE
    }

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
        if (!File(info.filePath).exists() || info.fileSize <= 0) {
            Toast.makeText(act, R.string.home_file_missing, Toast.LENGTH_SHORT).show()
            return
        }
        fileManager.markRecent(info)
        if (info.mimeType == 5) {
            PDFBrowserActivity.start(act, info.filePath, false, "", "", info.isDamage)
        } else {
            WPSBrowserActivity.start(act, info.filePath, false, "")
        }
    }

    override fun onItemLongClick(position: Int, fileInfo: R3DocxFileInfo, singleFile: Boolean) {
        val a = adapter ?: return
        a.selectedFiles.clear()
        a.selectedFiles.add(fileInfo)
        a.setSelectMode(true)
        selectionListener?.onSelectionChanged(a.selectedFiles.size, true)
    }

    override fun onSelectionChanged(fileInfo: R3DocxFileInfo, selected: Boolean, all: Boolean) {
        selectionListener?.onSelectionChanged(adapter?.selectedFiles?.size ?: 0, true)
    }

    fun exitSelectMode() {
        adapter?.setSelectMode(false)
        selectionListener?.onSelectionChanged(0, false)
    }

    override fun onFavoriteClick(fileInfo: R3DocxFileInfo, position: Int) {
        toggleFavorite(fileInfo)
    }

    override fun toggleFavorite(fileInfo: R3DocxFileInfo): R3DocxFileInfo {
        fileManager.setFavorite(fileInfo, !fileInfo.isFavorite)
        refreshFile()
        return fileInfo
    }

    override fun onItemAction(fileInfo: R3DocxFileInfo, position: Int) {
        showMoreSheet(fileInfo)
    }

    // ---- more sheet and its actions ----

    fun showMoreSheet(info: R3DocxFileInfo): MoreDialog {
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

    override fun onPrint(fileInfo: R3DocxFileInfo) {}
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
        input.setText(info.fileName.substringBeforeLast('.'))
        return AlertDialog.Builder(ctx).setTitle(R.string.home_rename).setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (fileManager.rename(info, input.text.toString())) {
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
                fileManager.delete(files)
                exitSelectMode()
                refreshFile()
            }
        }
        dialog.show()
        return dialog
    }

    fun confirmRemoveRecent(info: R3DocxFileInfo): RemoveRecentDialog {
        val dialog = RemoveRecentDialog(requireContext())
        dialog.listener = object : RemoveRecentDialog.RemoveRecentListener {
            override fun onConfirm() {
                fileManager.removeRecent(info)
                refreshFile()
            }
        }
        dialog.show()
        return dialog
    }

    companion object {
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
