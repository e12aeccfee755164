package pdfreader.pdfviewer.free.officetool.ui.browser.wps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.adconfig.AdConfig2
import app.filebrowser.BaseActivity
import app.recentfiles.RecentFileManager
import app.share.ShareIntents
import com.lorretec.wpslib.viewer.BaseWPSBrowserActivity
import database.DbStore
import listeners.MoreListener
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.PreviewBanner
import pdfreader.pdfviewer.free.officetool.a.bm.PreviewNativeBanner
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.FileInfoDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.RenameDialog
import java.io.File

/**
 * The office viewer: the concrete screen of the recovered BaseWPSBrowserActivity, which shows a Word,
 * Excel, PowerPoint or text file read by the office engine. The file's record is looked up and marked
 * recent first (WpsFileLoadCallback, WpsOpenFileRunnable), then the base opens the document.
 */
class WPSBrowserActivity : BaseWPSBrowserActivity() {
    var fileInfo: R3DocxFileInfo? = null
    @JvmField var selectedFileInfo: R3DocxFileInfo? = null

    init {
        // the base opens the document once the file's record is known (loadDocument)
        skipAutoOpen = true
    }

    companion object {
        const val EXTRA_OPEN_FROM = "open_from"

        /** A local path goes to the base as "es_lfp", a content uri (another app's file) as "es_tpfus". */
        @JvmStatic
        fun start(context: Context, path: String?, external: Boolean, from: String?) {
            val intent = Intent(context, WPSBrowserActivity::class.java)
            if (path != null && path.startsWith("content:")) {
                intent.putExtra("es_tpfus", path)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.putExtra("es_lfp", path ?: "")
            }
            intent.putExtra(EXTRA_OPEN_FROM, from)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Asks for the SD-card folder the file lies in (the answer comes to the base's onTreeAccessResult). */
        @JvmStatic
        fun requestFileAccess(path: String, rootPath: String, nameSuffix: String, activity: BaseActivity, isDelete: Boolean) =
            activity.requestTreeAccess(path, rootPath, nameSuffix, isDelete)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        openFrom = intent.getStringExtra(EXTRA_OPEN_FROM) ?: ""
        super.onCreate(savedInstanceState)
        // the preview page's banner slot below the document: the native banner when the config asks for it
        val adLayout = findViewById<LinearLayout>(R.id.ad_layout)
        if (AdConfig2.getInstance(this).previewShowNativeBanner) {
            PreviewNativeBanner.instance.showBanner(this, adLayout, 0, false)
        } else {
            PreviewBanner.getInstance().showBanner(this, adLayout, 0, true)
        }
        if (fileUri == null) return
        // The file's record (for recent marking) is looked up off the main thread;
        // WpsFileLoadCallback then names the file and loads it.
        val callback = WpsFileLoadCallback(this)
        Thread {
            var info: R3DocxFileInfo? = null
            try {
                info = DbStore.getInstance().queryFileByPath(this, filePath) ?: fileInfoOf(File(filePath))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            callback.onFileLoaded(info)
        }.start()
    }

    /** A file with no record yet; another app's file is copied here when the document opens. */
    private fun fileInfoOf(file: File): R3DocxFileInfo? {
        if (!file.isFile && isLocalFile) return null
        return R3DocxFileInfo().apply {
            filePath = file.absolutePath
            fileName = file.name
            fileSize = file.length()
            createDate = file.lastModified()
            modifyDate = file.lastModified()
            mimeType = RecentFileManager.mimeTypeOf(file.name)
        }
    }

    fun updateFileName(name: String?) {
        findViewById<TextView>(R.id.tv_name).text = name ?: ""
    }

    fun loadDocument() = openDocument()

    fun handleLoadError(errorCode: Int) = showErrorState(errorCode)

    /** The open file's name is shown again (after a rename). */
    fun refreshList(updateName: Boolean) {
        val info = fileInfo ?: return
        if (updateName) updateFileName(info.fileName)
    }

    // the share button
    override fun onCloseFinished() {
        ShareIntents.shareFile(this, fileInfo)
    }

    // the more button
    override fun onFinishDone() {
        val info = fileInfo ?: return
        MoreDialog(this, info, false, 0, info.mimeType == 5, false, false, -1, FileActionListener()).show()
    }

    /** What the more sheet's rows do with the open file. */
    inner class FileActionListener : MoreListener {
        @JvmField val outer: WPSBrowserActivity = this@WPSBrowserActivity

        override fun onShowInfo(fileInfo: R3DocxFileInfo) {
            FileInfoDialog(outer, fileInfo).show()
        }

        override fun onDialogClosed(actionTaken: Boolean) {}

        override fun onRename(fileInfo: R3DocxFileInfo, position: Int) {
            RenameDialog(outer, fileInfo, object : RenameDialog.RenameCallback {
                override fun onRenamed(newFileName: String?) {
                    fileInfo.filePath = File(File(fileInfo.filePath).parent, newFileName ?: "").path
                    fileInfo.fileName = newFileName
                    ScrollStateListener(this@FileActionListener).invoke()
                }

                override fun onCancelled() {}

                // an SD-card file: its folder is asked for first
                override fun onRenameRequested(filePath: String?, dirPath: String?, extName: String?) {
                    requestFileAccess(filePath ?: "", dirPath ?: "", extName ?: "", outer, false)
                }
            }).show()
        }

        override fun onDelete(fileInfo: R3DocxFileInfo) {
            val dialog = DeleteConfirmDialog(outer)
            dialog.listener = HandleListener(this, fileInfo)
            dialog.show()
        }

        override fun onShare(fileInfo: R3DocxFileInfo) {
            ShareIntents.shareFile(outer, fileInfo)
        }

        override fun onRemove(fileInfo: R3DocxFileInfo, position: Int) {}

        override fun onPrint(fileInfo: R3DocxFileInfo) {}
    }
}
