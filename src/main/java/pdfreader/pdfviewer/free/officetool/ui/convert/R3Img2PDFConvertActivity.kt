package pdfreader.pdfviewer.free.officetool.ui.convert

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.pdfreader.util.PdfStorage
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import model.ConvertImageItem
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.EnterFileNameCheckFunction
import pdfreader.pdfviewer.free.officetool.ui.dialog.EnterFileNameDialog
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Review of the chosen images, then their conversion into one PDF (a page per image) in the folder
 * that PdfStorage names, with progress, and the result: open or share.
 */
class R3Img2PDFConvertActivity : AppCompatActivity(), EnterFileNameDialog.NameSubmitListener {
    val handler = Handler(Looper.getMainLooper())
    var convertTimeStart = 0L
    var converting = false
    var isPause = false
    var pendingRefresh = false
    var resultFile: File? = null

    private lateinit var titleView: TextView
    private lateinit var continueView: TextView
    private lateinit var progressView: TextView
    private lateinit var resultView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_r3_img2pdf_convert)
        titleView = findViewById(R.id.titleTv)
        continueView = findViewById(R.id.continueTv)
        progressView = findViewById(R.id.tv_progress)
        resultView = findViewById(R.id.operateOpenLy)
        findViewById<View>(R.id.backImg).setOnClickListener { onClick(it) }
        continueView.setOnClickListener { onClick(it) }
        findViewById<View>(R.id.operateOpenTv).setOnClickListener { onClick(it) }
        findViewById<View>(R.id.operateShareTv).setOnClickListener { onClick(it) }
        refreshState()
    }

    private fun images(): List<ConvertImageItem> = ImageConvertDataRepository.imageList.value ?: emptyList()

    fun refreshState() {
        titleView.text = getString(R.string.img2pdf_count, images().size)
        continueView.isEnabled = !converting && resultFile == null && images().isNotEmpty()
        resultView.visibility = if (resultFile == null) View.GONE else View.VISIBLE
        progressView.visibility = if (converting) View.VISIBLE else View.GONE
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.backImg -> clickExit()
            R.id.continueTv -> showNameDialog()
            R.id.operateOpenTv -> resultFile?.let { openPdf(this, it) }
            R.id.operateShareTv -> resultFile?.let { sharePdf(this, it) }
        }
    }

    fun clickExit() {
        if (!converting) {
            finish()
        }
    }

    var nameDialog: EnterFileNameDialog? = null

    fun showNameDialog() {
        if (converting || images().isEmpty()) return
        val dialog = EnterFileNameDialog(this, this)
        dialog.checkFunction = EnterFileNameCheckFunction
        dialog.getDefaultName = { defaultName() }
        dialog.resetToDefaultName()
        dialog.setOnDismissListener(ConvertDismissListener(this))
        nameDialog = dialog
        dialog.show()
    }

    private fun defaultName(): String =
        getString(R.string.img2pdf_default_name, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()))

    /** The name is refused when empty or taken in the output folder. */
    override fun onNameEntered(name: String, isCustom: Boolean) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            Toast.makeText(this, R.string.img2pdf_name_empty, Toast.LENGTH_SHORT).show()
            return
        }
        if (PdfStorage.getInstance().fileExists(trimmed + PDF_EXT, "")) {
            Toast.makeText(this, R.string.file_name_exists, Toast.LENGTH_SHORT).show()
            return
        }
        val paths = images().map { it.path }
        if (converting || paths.isEmpty()) return
        converting = true
        convertTimeStart = System.currentTimeMillis()
        refreshState()
        val out = File(PdfStorage.getBaseDir(), trimmed + PDF_EXT)
        Thread {
            val ok = try {
                writePdf(applicationContext, paths, out) { done, total ->
                    handler.post { progressView.text = getString(R.string.img2pdf_progress, done, total) }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                out.delete()
                false
            }
            handler.post { onConverted(if (ok) out else null) }
        }.start()
    }

    private fun onConverted(file: File?) {
        converting = false
        if (file == null) {
            Toast.makeText(this, R.string.img2pdf_failed, Toast.LENGTH_SHORT).show()
        } else {
            resultFile = file
            MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)
            ImageConvertDataRepository.clearAll()
            progressView.text = getString(R.string.img2pdf_done, file.absolutePath)
        }
        refreshState()
        progressView.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        if (pendingRefresh) {
            pendingRefresh = false
            refreshState()
        }
    }

    companion object {
        const val PDF_EXT = ".pdf"
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun startAction(context: Context, from: String) {
            val intent = Intent(context, R3Img2PDFConvertActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, from: String) = startAction(context, from)

        /** Images come from the repository's list; nothing to prepare beyond it. */
        @JvmStatic
        fun prepareImages() {
        }

        /** Writes one page per image, each page the image's size, into out. */
        @JvmStatic
        fun writePdf(context: Context, paths: List<String>, out: File, progress: (Int, Int) -> Unit) {
            PDFBoxResourceLoader.init(context)
            out.parentFile?.mkdirs()
            PDDocument().use { doc ->
                paths.forEachIndexed { index, path ->
                    val image: PDImageXObject = if (isJpeg(path)) {
                        FileInputStream(path).use { JPEGFactory.createFromStream(doc, it) }
                    } else {
                        val bitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it) }
                            ?: throw IllegalArgumentException("cannot decode $path")
                        LosslessFactory.createFromImage(doc, bitmap)
                    }
                    val width = image.width.toFloat()
                    val height = image.height.toFloat()
                    val page = PDPage(PDRectangle(width, height))
                    doc.addPage(page)
                    PDPageContentStream(doc, page).use { it.drawImage(image, 0f, 0f, width, height) }
                    progress(index + 1, paths.size)
                }
                doc.save(out)
            }
        }

        private fun isJpeg(path: String): Boolean {
            val lower = path.lowercase(Locale.ROOT)
            return lower.endsWith(".jpg") || lower.endsWith(".jpeg")
        }

        @JvmStatic
        fun openPdf(context: Context, file: File) {
            PDFBrowserActivity.start(context, file.absolutePath, false, EXTRA_FROM)
        }

        /** ACTION_SEND chooser with the file through the manifest's FileProvider. */
        @JvmStatic
        fun sharePdf(context: Context, file: File) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val send = Intent(Intent.ACTION_SEND)
            send.type = "application/pdf"
            send.putExtra(Intent.EXTRA_STREAM, uri)
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, context.getString(R.string.more_share)))
        }
    }
}
