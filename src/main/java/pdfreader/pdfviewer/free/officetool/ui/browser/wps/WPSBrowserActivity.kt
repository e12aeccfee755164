package pdfreader.pdfviewer.free.officetool.ui.browser.wps

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorretec.wpslib.system.OfficeContext
import com.lorretec.wpslib.viewer.data.ViewFileType
import com.lorretec.wpslib.viewer.model.FileModel
import pdfreader.pdfviewer.free.officetool.R
import java.io.File

/**
 * The office viewer: shows a Word, Excel, PowerPoint or text file read by the office engine
 * (OfficeContext). The file is read off the main thread and shown when read.
 */
class WPSBrowserActivity : AppCompatActivity() {
    var fileType = ViewFileType.WORD
    var filePath = ""
    var openFrom = ""
    var openedExternally = false
    var officeContext: OfficeContext? = null
    var loadFinished = false

    companion object {
        const val EXTRA_LOCAL_PATH = "es_lfp"
        const val EXTRA_URI = "es_tpfus"
        const val EXTRA_OPEN_FROM = "open_from"
        const val EXTRA_EXTERNAL = "opened_externally"

        @JvmStatic
        fun start(context: Context, path: String?, external: Boolean, from: String?) {
            val intent = Intent(context, WPSBrowserActivity::class.java)
            if (path != null && path.startsWith("content:")) {
                intent.putExtra(EXTRA_URI, path)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.putExtra(EXTRA_LOCAL_PATH, path)
            }
            intent.putExtra(EXTRA_EXTERNAL, external)
            intent.putExtra(EXTRA_OPEN_FROM, from)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wps_browser_r3)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        openFrom = intent.getStringExtra(EXTRA_OPEN_FROM) ?: ""
        openedExternally = intent.getBooleanExtra(EXTRA_EXTERNAL, false)
        filePath = intent.getStringExtra(EXTRA_LOCAL_PATH) ?: ""
        val uri = intent.getStringExtra(EXTRA_URI) ?: ""
        if (filePath.isEmpty() && uri.isEmpty()) {
            handleLoadError(2)
            return
        }
        loadDocument(uri)
    }

    fun updateFileName(name: String?) {
        findViewById<TextView>(R.id.tv_title).text = name ?: ""
    }

    /** Reads the file (copying a content uri to a local file first) and shows it. */
    fun loadDocument(uri: String = "") {
        val engine = OfficeContext(this)
        officeContext = engine
        Thread {
            try {
                if (uri.isNotEmpty()) {
                    filePath = copyToLocal(Uri.parse(uri))
                }
                fileType = when (FileModel.getFileType(filePath)) {
                    1 -> ViewFileType.PDF
                    3 -> ViewFileType.EXCEL
                    4 -> ViewFileType.PPT
                    5 -> ViewFileType.TXT
                    else -> ViewFileType.WORD
                }
                engine.readFile(filePath)
                runOnUiThread { showDocument(engine) }
            } catch (e: Throwable) {
                e.printStackTrace()
                // An out-of-memory read is error 1, any other failure a parse error (2).
                runOnUiThread { handleLoadError(if (e is OutOfMemoryError) 1 else 2) }
            }
        }.start()
    }

    private fun copyToLocal(uri: Uri): String {
        val dir = File("$filesDir/copy/")
        dir.mkdirs()
        val name = File(uri.lastPathSegment ?: "file").name
        val file = File(dir, name)
        contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }

    private fun showDocument(engine: OfficeContext) {
        if (isFinishing || isDestroyed) return
        val name = File(filePath).name
        updateFileName(name)
        val container = findViewById<FrameLayout>(R.id.fl_container)
        container.removeAllViews()
        container.addView(
            engine.createView(name),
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
        officeContext?.dispose()
        officeContext = null
        super.onDestroy()
    }
}
