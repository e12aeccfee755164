/*
 * Runs a bottom-anchored dialog that renames the file in fileInfo while keeping its directory and
 * extension. onCreate computes the parent directory and extension once and passes them to the
 * confirm button, the keyboard action and the text watcher, which lead to confirmRename and then
 * doRename. doRename builds the target path and shows the error tip for empty or clashing names.
 * It then renames on disk, falling back to a document lookup, updates FileListManager's path sets
 * and the media scanner, shows a toast and reports through RenameCallback. Each dismiss also calls
 * onCancelled, even after a successful rename.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import toast.ToastUtils
import app.context.ContextHelper
import app.crypto.StringDecoder
import aj.FilterListener
import app.log.Logger2
import app.recentfiles.FileListManager
import app.security.SecurityCheck
import app.share.AppUtils
import app.share.FileNameFilter
import app.share.FileUtils
import java.io.File
import java.util.Locale
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo

class RenameDialog(
    context: Context, val fileInfo: R3DocxFileInfo,
    val callback: RenameCallback?
) : Dialog(context, R.style.CenterDialog), DialogInterface.OnShowListener,
    FilterListener {
    /**
     * Shadows Dialog's own context; it is set at the end of init, after ContextHelper.attach.
     */
    private val context: Context
    /**
     * These views are bound in onCreate. adjustWindowSize runs before that binding, so it and
     * applyInputFilters check isInitialized.
     */
    lateinit var nameInput: AppCompatEditText
    lateinit var errorTipLayout: RelativeLayout
    lateinit var errorTipText: TextView
    lateinit var inputOverlay: View


    init {
        try {
            // Takes the slice from index 2459 until 2490 of the signature (31 chars); a shorter
            // signature throws here and ends in the catch block.
            val signature = SecurityCheck.readSignature(context).substring(2459, 2490)
            val actualBytes = signature.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a prefix of random length is compared; otherwise the whole
            // arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a prefix of random length
                val checkEnd = SecurityCheck.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > checkEnd) {
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 is 0x8000000, so the XOR is zero only when the whole prefix matched;
                // the mismatch code 16 calls fail.
                if ((result xor 0x8000000) != 0) {
                    SecurityCheck.fail()
                }
            } else if (!expectedBytes.contentEquals(actualBytes)) {
                SecurityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecurityCheck.fail()
        }
        ContextHelper.attach(context)
        this.context = context
    }

    /**
     * An empty filePath does nothing. If the trimmed input is empty or equals the current base
     * name, doRename handles it directly. For a real change, a true result from
     * clearStaleUriPermission hands the request to onRenameRequested and closes the dialog, and
     * false renames here.
     */
    fun confirmRename(dirPath: String?, extName: String?) {
        val filePath = fileInfo.filePath
        if (TextUtils.isEmpty(filePath)) return
        val context = this.context
        // trim with it <= ' ' strips spaces and control characters from both ends.
        val newFileName = nameInput.text.toString().trim { it <= ' ' }
        val oldFileName: String = fileInfo.fileNameWithoutExtension
        if (newFileName == oldFileName || TextUtils.isEmpty(nameInput.text.toString().trim { it <= ' ' })) {
            doRename(dirPath, extName)
        } else {
            if (AppUtils.clearStaleUriPermission(context, filePath!!)) {
                if (callback != null) {
                    callback.onRenameRequested(filePath, dirPath, extName)
                }
                dismiss()
            } else {
                doRename(dirPath, extName)
            }
        }
    }

    fun doRename(dirPath: String?, extName: String?) {
        val inputFileName = nameInput.text?.toString()?.trim { it <= ' ' } ?: ""
        // An empty name shows the error tip and leaves the dialog open.
        if (TextUtils.isEmpty(inputFileName)) {
            val orientation = context.resources.configuration.orientation
            errorTipText.setText(2131886540)
            errorTipLayout.visibility = View.VISIBLE
            return
        }

        val inputExtension = FileUtils.getExtension(inputFileName)
        var newFileName: String? = null
        // A name that contains the decoded separator and already ends in extName is used as typed.
        // Any other name gets the separator and extName appended, so "report" with extName "pdf"
        // becomes "report", the decoded string, then "pdf".
        if (inputFileName.contains(StringDecoder.decode("", ""))) {
            if (!TextUtils.equals(inputExtension, extName)) {
                newFileName = StringBuilder(inputFileName).append(StringDecoder.decode("", "")).append(extName).toString()
            }
        } else {
            newFileName = StringBuilder(inputFileName).append(StringDecoder.decode("", "")).append(extName).toString()
        }

        if (newFileName == null) {
            newFileName = inputFileName
        }

        val newFilePath = StringBuilder(dirPath).append(File.separator).append(newFileName).toString()

        val file = File(newFilePath)
        // If the target already exists and the typed name is the old base name, the dialog just
        // closes; a different name shows the error tip and keeps the dialog open.
        if (file.exists()) {
            val orientation = context.resources.configuration.orientation
            val oldFileName = fileInfo.fileNameWithoutExtension
            if (inputFileName == oldFileName) {
                dismiss()
            } else {
                errorTipText.setText(2131886276)
                errorTipLayout.visibility = View.VISIBLE
            }
            return
        }

        val oldFile = fileInfo.filePath
        var ret = false
        if (oldFile != null) {
            val sourceFile = File(oldFile)
            // File.renameTo is tried first. Only when it returns false is the matching document
            // looked up and renamed, and its rename takes the bare new file name, not a path.
            val renamed = sourceFile.renameTo(File(newFilePath))
            if (!renamed) {
                // Fall back to the document API when a plain rename is not allowed
                val sourceDoc = AppUtils.findDocumentFile(context, sourceFile)
                if (sourceDoc != null) {
                    try {
                        if (sourceDoc.rename(newFileName)) {
                            ret = true
                        }
                    } catch (ignore: SecurityException) {
                        // renamed is false on this branch, so a SecurityException leaves ret
                        // false.
                        ret = renamed
                    }
                }
            } else {
                ret = renamed
            }
        }

        if (ret) {
            //update recent file
            val mgr = FileListManager.getInstance(context)
            val oldPath = fileInfo.filePath

            // Paths are stored lower-cased: the old path is added to excludedPaths and the new one
            // removed, while processedPaths gets the reverse.
            if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newFilePath)) {
                val settings = mgr.excludedPaths
                settings.add(oldPath!!.lowercase(Locale.getDefault()))
                settings.remove(newFilePath.lowercase(Locale.getDefault()))

                val set = FileListManager.processedPaths
                set.remove(oldPath.lowercase(Locale.getDefault()))
                set.add(newFilePath.lowercase(Locale.getDefault()))

                // Both the old and the new path go to the media scanner.
                val scanPaths: Array<String?> = arrayOf<String?>(oldPath, newFilePath)
                MediaScannerConnection.scanFile(mgr.context, scanPaths, null, null)
            }


            val toastTxt = context.getString(2131886275)
            ToastUtils.showCustomToast(getContext(), R.layout.success_toast_r3_layout, toastTxt)
            // onRenamed gets the file name with its extension, not the full path.
            if (callback != null) {
                callback.onRenamed(newFileName)
            }
        } else {
            ToastUtils.showCustomToast(
                getContext(),
                R.layout.failed_toast_r3_layout,
                context.getString(2131886455)
            )
        }
        // Reached after both success and failure, and it triggers onCancelled through the
        // overridden dismiss.
        dismiss()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dia_rename_r3)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setOnShowListener(this)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        // Resizes the window for the keyboard; onStart later replaces this mode.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Called before the views are bound, so its isInitialized branch is skipped here.
        adjustWindowSize()
        val fileInfo = this.fileInfo
        val dirPath = FileUtils.getParentPath(fileInfo.filePath)
        val extName = FileUtils.getExtension(fileInfo.filePath)
        errorTipLayout = findViewById(R.id.dia_rename_error_tips)
        errorTipText = findViewById(R.id.tv_error_tip)
        nameInput = findViewById(R.id.dia_rename_input)
        inputOverlay = findViewById(R.id.et_overlay)
        // The hint is the current base name with a leading space.
        nameInput.setHint(" " + fileInfo.fileNameWithoutExtension)
        nameInput.setText(fileInfo.fileNameWithoutExtension)
        nameInput.setFocusable(true)
        nameInput.setFocusableInTouchMode(true)
        nameInput.postDelayed(DebugLog(this), 200)
        nameInput.requestFocus()
        // Must come after nameInput is set, because it installs the filters and selects the
        // prefilled name.
        applyInputFilters()
        val deleteInput = findViewById<AppCompatImageView>(R.id.dia_rename_delete)
        deleteInput.setOnClickListener(ClearInputListener(this, deleteInput))
        val cancelBtn = findViewById<TextView>(R.id.dia_rename_cancel)
        val confirmBtn = findViewById<TextView>(R.id.dia_rename_ok)
        confirmBtn.setSelected(true)
        cancelBtn.setOnClickListener(CancelClickListener(this))
        // The confirm button, the editor action and the watcher all receive the same dirPath and
        // extName computed above.
        confirmBtn.setOnClickListener(ConfirmClickListener(this, dirPath, extName))
        nameInput.addTextChangedListener(
            NameTextWatcher(
                this,
                deleteInput,
                extName,
                dirPath,
                confirmBtn
            )
        )
        nameInput.setOnEditorActionListener(ConfirmEditorActionListener(this, dirPath, extName))
    }

    override fun onShow(dialog: DialogInterface?) {
    }

    override fun onStart() {
        super.onStart()
        if (window != null) {
            // Sets the soft input mode to leave the keyboard's state unchanged when the dialog
            // starts.
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        }
    }

    /**
     * Works in dp: it converts pixels to dp with rounding, scales, then converts back. At 1080 px
     * and density 2.75 the width is 393 dp; landscape takes 70%, giving 275 dp, so the width is
     * 275 × 2.75 + 0.5 = 756.75, which truncates to 756 px.
     */
    fun adjustWindowSize() {
        val displayMetrics = context.resources.displayMetrics
        var dialogWidth = (displayMetrics.widthPixels / displayMetrics.density + 0.5).toInt()
        val isLandscape =
            context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        if (isLandscape) {
            dialogWidth = (dialogWidth * 0.7).toInt()
            if (::nameInput.isInitialized) {
                // Once the views exist, this resets the text and filters in landscape, which also
                // selects the whole name again.
                nameInput.setText(nameInput.getText())
                applyInputFilters()
            }
        }
        val lp = window!!.attributes
        lp.width = (dialogWidth * displayMetrics.density + 0.5).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
    }

    fun applyInputFilters() {
        if (!::nameInput.isInitialized) {
            return
        }
        val fileNameFilter = FileNameFilter()
        fileNameFilter.listener = this
        // Replaces any earlier filters with the name filter, which reports to this dialog, and an
        // 80-character cap.
        nameInput.filters = arrayOf<InputFilter>(
            fileNameFilter,
            InputFilter.LengthFilter(80)
        )
        val text = nameInput.text.toString()
        // Selecting the whole text means the first keystroke replaces the old name.
        if (!TextUtils.isEmpty(text)) {
            nameInput.setSelection(0, nameInput.text!!.length)
        }
    }

    /**
     * Each dismissal, including after onRenamed or onRenameRequested, reports onCancelled first.
     */
    override fun dismiss() {
        if (callback != null) {
            callback.onCancelled()
        }
        super.dismiss()
    }

    /**
     * FilterListener callback: types 1 and 2 leave the error tip as it is, and any other type
     * hides it.
     */
    override fun setErrorVisible(type: Int) {
        StringDecoder.decode("", "")
        Logger2.log()
        if (type != 1 && type != 2) {
            errorTipLayout.visibility = View.GONE
        }
    }

    /**
     * onRenamed follows a successful rename, onRenameRequested follows a delegated one, and
     * onCancelled follows every dismiss.
     */
    interface RenameCallback {
        fun onRenamed(newFileName: String?)

        fun onCancelled()

        fun onRenameRequested(filePath: String?, dirPath: String?, extName: String?)
    }
}
