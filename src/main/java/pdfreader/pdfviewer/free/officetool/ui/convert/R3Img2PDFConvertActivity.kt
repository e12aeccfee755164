/*
 * Shows the chosen images from ImageConvertDataRepository in a three-column grid that can be
 * reordered by dragging, then writes them into one PDF. The flow runs in this order: the continue
 * button opens the name dialog, onNameEntered checks the name and starts writePdf on a plain
 * thread, and onConverted runs back on the main thread. On success, onConverted starts a record
 * refresh with ConvertResultCallback, and showResult then fills the operate panel from the
 * repository's operateResult. The flags converting and resultFile control the continue button and
 * whether leaving asks first. pendingRefresh defers showResult until onResume when it is set.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import com.lorretec.pdfeditor.viewer.dialog.BaseActionDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdfreader.pdfviewer.free.officetool.ui.search.ObservingActivity
import app.pdfreader.util.ExecutorManager
import app.pdfreader.util.PdfStorage
import app.recentfiles.FileInfoRefresher
import app.recentfiles.FileListManager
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
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.ConfirmImageAdapter
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.FinishAdapter
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.EnterFileNameCheckFunction
import pdfreader.pdfviewer.free.officetool.ui.dialog.EnterFileNameDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.OperateInterceptDialog
import pdfreader.pdfviewer.free.officetool.ui.dialog.OperatePdfFailedDialog
import pdfreader.pdfviewer.free.officetool.ui.widget.OperatePanel
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Review of the chosen images (drag to reorder, remove, add more), their name, then their conversion
 * into one PDF (a page per image) in the folder that PdfStorage names, with progress in the operate
 * panel, and the result: open or share.
 */
class R3Img2PDFConvertActivity : ObservingActivity(), EnterFileNameDialog.NameSubmitListener,
    ConfirmImageAdapter.ImageAdapterCallback {

    /** What the operate panel's result buttons tell this screen. */
    interface ConvertCompletionListener : OperatePanel.OperateCallback

    /**
     * Passed to operatePanel.show when a conversion starts, so the panel's open, share and close
     * buttons reach this activity's methods.
     */
    val completionListener = object : ConvertCompletionListener {
        override fun onOpen(item: R3DocxFileInfo?) = this@R3Img2PDFConvertActivity.onOpen(item)
        override fun onShare(item: R3DocxFileInfo?) = this@R3Img2PDFConvertActivity.onShare(item)
        override fun onClose() = this@R3Img2PDFConvertActivity.onClose()
    }

    /**
     * The worker thread posts both progress and the final result through this handler, so views
     * are only touched on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var convertTimeStart = 0L
    /**
     * Set when a valid name is accepted and cleared on failure or in showResult. While it is true,
     * a second conversion is refused, continue is disabled, and leaving asks for confirmation.
     */
    var converting = false
    var isPause = false
    /**
     * Read once in onResume: when set, it is cleared and showResult runs then.
     */
    var pendingRefresh = false
    /**
     * Set only on success and never cleared here, so continue stays disabled afterwards. It is
     * also the fallback path for open and share when no item is given.
     */
    var resultFile: File? = null

    private lateinit var titleView: TextView
    private lateinit var continueView: TextView
    private lateinit var imageList: RecyclerView
    private lateinit var operateContainer: FrameLayout
    lateinit var adapter: ConfirmImageAdapter
    val operatePanel = OperatePanel()

    override fun getLayoutId(): Int = R.layout.activity_r3_img2pdf_convert

    override fun findViews() {
        titleView = findViewById(R.id.titleTv)
        continueView = findViewById(R.id.continueTv)
        imageList = findViewById(R.id.confirmRv)
        operateContainer = findViewById(R.id.operateContainer)
        findViewById<View>(R.id.backImg).setOnClickListener { onClick(it) }
        continueView.setOnClickListener { onClick(it) }
    }

    override fun initView() {
        adapter = ConfirmImageAdapter(this)
        imageList.layoutManager = GridLayoutManager(this, 3)
        imageList.adapter = adapter
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // Only image tiles get drag flags, in all four directions, with no swipe flags. Any
            // other holder, such as the add tile, gets 0 and cannot move.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder is ConfirmImageAdapter.ImageViewHolder) makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
                ) else 0

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Dropping onto a holder that is not an image is refused, which keeps the add tile
                // at the end.
                if (target !is ConfirmImageAdapter.ImageViewHolder) return false
                adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // Drags never start on a long press here; the adapter is given this helper below.
            override fun isLongPressDragEnabled(): Boolean = false

            // Runs when a drag ends: the new order is saved first, then onOrderChanged updates the
            // title and closes the screen if nothing is left.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                adapter.saveOrder()
                adapter.onDragFinished()
                onOrderChanged()
            }
        })
        touchHelper.attachToRecyclerView(imageList)
        adapter.itemTouchHelper = touchHelper
        loadItems()
        refreshState()
    }

    /** The chosen images in their order, then the add tile. */
    private fun loadItems() {
        adapter.items.clear()
        adapter.items.addAll(images())
        // The sentinel item with id -1 and a null path is the add tile, always placed last. For
        // example, two chosen images give three adapter items.
        adapter.items.add(ConvertImageItem(-1L, null, null, 0L, 0L, null))
        adapter.notifyDataSetChanged()
    }

    private fun images(): List<ConvertImageItem> = ImageConvertDataRepository.imageList.value ?: emptyList()

    fun refreshState() {
        // The count comes from the repository list, not from adapter items, so the add tile is not
        // counted.
        titleView.text = getString(R.string.img2pdf_count, images().size)
        // Enabled only when no conversion is running, no result exists yet, and at least one image
        // is chosen.
        continueView.isEnabled = !converting && resultFile == null && images().isNotEmpty()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.backImg -> clickExit()
            R.id.continueTv -> showNameDialog()
        }
    }

    override fun onBackPressed() {
        // While the finished panel is showing, back behaves like the panel's close button. During
        // a conversion it goes through the leave confirmation instead.
        if (operatePanel.showing && !converting) {
            onClose()
            return
        }
        clickExit()
    }

    /** Leaving while the PDF is being written asks first. */
    fun clickExit() {
        if (!converting) {
            finish()
            return
        }
        // Confirming finishes the screen even though the conversion thread has already started.
        OperateInterceptDialog(this, getString(R.string.img2pdf_leave_title), getString(R.string.img2pdf_leave_desc)).apply {
            cancelListener = object : BaseActionDialog.ActionListener {
                override fun cancel() {}
                override fun onConfirm() = finish()
            }
            show()
        }
    }

    override fun onAddClicked() {
        startActivity(Intent(this, R3Img2PDFChooseActivity::class.java))
        finish()
    }

    override fun onTipsClosed() {}

    override fun onOrderChanged() {
        refreshState()
        // Removing the last image closes this screen.
        if (images().isEmpty()) {
            finish()
        }
    }

    var nameDialog: EnterFileNameDialog? = null

    fun showNameDialog() {
        if (converting || images().isEmpty()) return
        val dialog = EnterFileNameDialog(this, this)
        dialog.checkFunction = EnterFileNameCheckFunction
        // The default name is computed each time it is asked for, and resetToDefaultName puts it
        // into the field.
        dialog.getDefaultName = { defaultName() }
        dialog.resetToDefaultName()
        dialog.setOnDismissListener(ConvertDismissListener(this))
        nameDialog = dialog
        dialog.show()
    }

    /**
     * The timestamp is year first down to seconds, as eight digits, an underscore and six digits.
     * Locale.US keeps the digits ASCII.
     */
    private fun defaultName(): String =
        getString(R.string.img2pdf_default_name, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()))

    /** The name is refused when empty or taken in the output folder. */
    override fun onNameEntered(name: String, isCustom: Boolean) {
        // Surrounding spaces are dropped, so " scan " is checked and saved as scan.pdf. The
        // duplicate check uses the trimmed name plus the .pdf suffix.
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            Toast.makeText(this, R.string.img2pdf_name_empty, Toast.LENGTH_SHORT).show()
            return
        }
        if (PdfStorage.getInstance().fileExists(trimmed + PDF_EXT, "")) {
            Toast.makeText(this, R.string.file_name_exists, Toast.LENGTH_SHORT).show()
            return
        }
        // The paths are copied before the thread starts, so later edits to the list do not change
        // what gets written.
        val paths = images().map { it.path }
        if (converting || paths.isEmpty()) return
        converting = true
        convertTimeStart = System.currentTimeMillis()
        refreshState()
        operatePanel.show(operateContainer, getString(R.string.img2pdf_converting), completionListener)
        operateContainer.visibility = View.VISIBLE
        // For the name "scan", the output is scan.pdf directly inside PdfStorage's base folder.
        val out = File(PdfStorage.getBaseDir(), trimmed + PDF_EXT)
        Thread {
            // Any throwable, including a null path or an undecodable image, deletes the partial
            // file and yields -1. A result of 0 pages is also treated as a failure below.
            val pages = try {
                writePdf(applicationContext, paths, out) { done, total ->
                    handler.post { operatePanel.progressText?.text = getString(R.string.img2pdf_progress, done, total) }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                out.delete()
                -1
            }
            // A positive page count passes the file on; otherwise null reaches onConverted, which
            // takes the failure branch.
            handler.post { onConverted(if (pages > 0) out else null, pages) }
        }.start()
    }

    private fun onConverted(file: File?, pages: Int) {
        // On failure, converting is reset and refreshState enables continue again, so the user can
        // retry with the same images.
        if (file == null) {
            converting = false
            operatePanel.hide()
            refreshState()
            OperatePdfFailedDialog(this) {}.apply {
                setTexts(getString(R.string.img2pdf_failed), getString(R.string.img2pdf_failed_desc))
                show()
            }
            return
        }
        resultFile = file
        // The media scan makes the new file visible to other apps through the media store.
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)
        val info = R3DocxFileInfo()
        info.filePath = file.absolutePath
        info.fileName = file.name
        info.fileSize = file.length()
        info.modifyDate = file.lastModified()
        info.pageCount = pages
        // The record is refreshed on the shared executor; its outcome goes to
        // ConvertResultCallback together with the file's path.
        ExecutorManager.getInstance(this).executor.execute(
            FileInfoRefresher(FileListManager.getInstance(this), ConvertResultCallback(this, file.absolutePath), this, info)
        )
    }

    /** The stored record of the new PDF is in the repository's result list: show it. */
    fun showResult() {
        converting = false
        // The chosen images are cleared. resultFile remains set, so continue stays disabled.
        ImageConvertDataRepository.imageList.value = null
        val finishAdapter = FinishAdapter(this, operatePanel.largeLayout, false)
        finishAdapter.files.addAll(ImageConvertDataRepository.operateResult.value)
        operatePanel.operateList?.layoutManager = LinearLayoutManager(this)
        operatePanel.operateList?.adapter = finishAdapter
        operatePanel.progressText?.text = getString(R.string.img2pdf_done, resultFile?.absolutePath)
        // Moves the panel's motion layout to its end state.
        operatePanel.firstMotionLayout?.transitionToEnd()
        refreshState()
    }

    fun onOpen(item: R3DocxFileInfo?) {
        // The panel's item path is preferred, then the written file; if neither exists, nothing
        // happens.
        val path = item?.filePath ?: resultFile?.absolutePath ?: return
        openPdf(this, File(path))
    }

    fun onShare(item: R3DocxFileInfo?) {
        val path = item?.filePath ?: resultFile?.absolutePath ?: return
        sharePdf(this, File(path))
    }

    fun onClose() {
        operatePanel.hide()
        // Clears the repository's data before the screen closes.
        ImageConvertDataRepository.clearAll()
        finish()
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
            showResult()
        }
    }

    companion object ActivityLauncher {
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

        /** Writes one page per image, each page the image's size, into out; answers the page count. */
        @JvmStatic
        fun writePdf(context: Context, paths: List<String?>, out: File, progress: (Int, Int) -> Unit): Int {
            // PDFBox resources are initialised before any document work on this thread.
            PDFBoxResourceLoader.init(context)
            // Creates the output folder if it is missing; an existing folder is left as it is.
            out.parentFile?.mkdirs()
            PDDocument().use { doc ->
                paths.forEachIndexed { index, path ->
                    val image: PDImageXObject = if (isJpeg(path!!)) {
                        // JPEG files are embedded from their stream as they are. Other images are
                        // decoded to a bitmap and stored losslessly, and a null decode throws.
                        FileInputStream(path).use { JPEGFactory.createFromStream(doc, it) }
                    } else {
                        val bitmap = FileInputStream(path).use { BitmapFactory.decodeStream(it) }
                            ?: throw IllegalArgumentException("cannot decode $path")
                        LosslessFactory.createFromImage(doc, bitmap)
                    }
                    // The image's pixel size becomes the page size in points. For example, a 1200
                    // by 1600 image gives a 1200 by 1600 point page, with the image filling it
                    // from the origin.
                    val width = image.width.toFloat()
                    val height = image.height.toFloat()
                    val page = PDPage(PDRectangle(width, height))
                    doc.addPage(page)
                    PDPageContentStream(doc, page).use { it.drawImage(image, 0f, 0f, width, height) }
                    // Called on the worker thread after each page. With three images the calls are
                    // (1,3), (2,3) and (3,3).
                    progress(index + 1, paths.size)
                }
                doc.save(out)
                // Returns after saving. Without an exception this equals the number of paths.
                return doc.numberOfPages
            }
        }

        private fun isJpeg(path: String): Boolean {
            // Only the extension decides, ignoring case, so IMG.JPEG counts as JPEG. The file
            // contents are not examined.
            val lower = path.lowercase(Locale.ROOT)
            return lower.endsWith(".jpg") || lower.endsWith(".jpeg")
        }

        @JvmStatic
        fun openPdf(context: Context, file: File) {
            // The constant "from" is passed as the viewer's from argument.
            PDFBrowserActivity.start(context, file.absolutePath, false, EXTRA_FROM)
        }

        /** ACTION_SEND chooser with the file through the manifest's FileProvider. */
        @JvmStatic
        fun sharePdf(context: Context, file: File) {
            // The authority is the package name plus ".fileprovider". It must match a provider
            // declared in the manifest, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val send = Intent(Intent.ACTION_SEND)
            send.type = "application/pdf"
            send.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content uri.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, context.getString(R.string.more_share)))
        }
    }
}
