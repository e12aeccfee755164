package pdfreader.pdfviewer.free.officetool.ui.browser.wps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorretec.wpslib.system.OfficeContext
import control.ViewerControl
import com.lorretec.wpslib.viewer.data.ViewFileType
import app.adconfig.AdConfig2
import app.recentfiles.RecentFileManager
import database.DbStore
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.a.bm.PreviewBanner
import pdfreader.pdfviewer.free.officetool.a.bm.PreviewNativeBanner
import java.io.File

/**
 * The office viewer: shows a Word, Excel, PowerPoint or text file read by the office engine
 * (OfficeContext). The file's record is looked up and marked recent, then the file is read off the
 * main thread and shown when read.
 */
class WPSBrowserActivity : AppCompatActivity() {
    var fileType = ViewFileType.WORD
    var filePath = ""
    var openFrom = ""
    var openedExternally = false
    var fileInfo: R3DocxFileInfo? = null
    var viewerControl: ViewerControl? = null
    val officeContext: OfficeContext? get() = viewerControl?.officeControl
    var loadFinished = false

    companion object {
        const val EXTRA_OPEN_FROM = "open_from"
        const val EXTRA_EXTERNAL = "opened_externally"

        @JvmStatic
        fun start(context: Context, path: String?, external: Boolean, from: String?) {
            val intent = Intent(context, WPSBrowserActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            if (path != null && path.startsWith("content:")) {
                intent.data = Uri.parse(path)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.data = Uri.fromFile(File(path ?: ""))
            }
            intent.putExtra(EXTRA_EXTERNAL, external)
            intent.putExtra(EXTRA_OPEN_FROM, from)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wps_browser_r3)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // the preview page's banner slot below the document: the native banner when the config asks for it
        val adLayout = findViewById<LinearLayout>(R.id.ad_layout)
        if (AdConfig2.getInstance(this).previewShowNativeBanner) {
            PreviewNativeBanner.instance.showBanner(this, adLayout, 0, false)
        } else {
            PreviewBanner.getInstance().showBanner(this, adLayout, 0, true)
        }
        openFrom = intent.getStringExtra(EXTRA_OPEN_FROM) ?: ""
        openedExternally = intent.getBooleanExtra(EXTRA_EXTERNAL, false)
        val uri = intent.data
        if (uri == null) {
            handleLoadError(2)
            return
        }
        // The file's record (for recent marking) is looked up off the main thread; a content uri
        // is first copied to a local file. WpsFileLoadCallback then names the file and loads it.
        val callback = WpsFileLoadCallback(this)
        Thread {
            var info: R3DocxFileInfo? = null
            try {
                filePath = if (uri.scheme == "content") copyToLocal(uri) else uri.path ?: ""
                info = DbStore.getInstance().queryFileByPath(this, filePath) ?: fileInfoOf(File(filePath))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            callback.onFileLoaded(info)
        }.start()
    }

    private fun fileInfoOf(file: File): R3DocxFileInfo? {
        if (!file.isFile) return null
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
        findViewById<TextView>(R.id.tv_title).text = name ?: ""
    }

    /** Opens the file through the office viewer's control (the office engine, off the main thread) and shows it. */
    fun loadDocument() {
        val control = object : ViewerControl(this@WPSBrowserActivity) {
            override fun onSingleTap() {}

            // An out-of-memory read is error 1, an encrypted file 3, any other failure a parse error (2).
            override fun onLoadError(errorCode: Int) = handleLoadError(
                when (errorCode) {
                    0 -> 1
                    6, 7 -> 3
                    else -> 2
                }
            )

            override fun onLoadFinished() = showDocument(this)
        }
        viewerControl = control
        control.openFile(filePath)
    }

    private fun copyToLocal(uri: Uri): String {
        val dir = File("$filesDir/copy/")
        dir.mkdirs()
        // The shown name (with its extension, which tells the file type) comes from the provider.
        var name = File(uri.lastPathSegment ?: "file").name
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = File(it.getString(0)).name
        }
        val file = File(dir, name)
        contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }

    private fun showDocument(control: ViewerControl) {
        if (isFinishing || isDestroyed) return
        val container = findViewById<FrameLayout>(R.id.fl_container)
        container.removeAllViews()
        container.addView(
            control.getView(),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        loadFinished = true
    }

    fun handleLoadError(errorCode: Int) {
        if (isFinishing || isDestroyed) return
        val container = findViewById<FrameLayout>(R.id.fl_container)
        val text = container.findViewById<TextView>(R.id.tv_loading) ?: return
        text.setText(R.string.office_load_error)
        text.tag = errorCode
    }

    override fun onDestroy() {
        viewerControl?.officeControl?.dispose()
        viewerControl = null
        super.onDestroy()
    }
}
