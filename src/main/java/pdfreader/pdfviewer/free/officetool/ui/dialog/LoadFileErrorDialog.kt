/*
 * Bottom-sheet dialog that tells the user a file could not be loaded. Its content is inflated
 * during construction. initAfterContent first runs a signature check through IntegrityLoader and
 * SignatureChecker. It then locks the sheet, fills the texts for errorType and wires the OK button
 * and the back key. Because errorType is fixed at 5, the texts always come from the load-error
 * branch, which also reveals the second message line.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.guard.IntegrityLoader
import app.signature.SignatureChecker
import app.ui.dialog.BaseBottomSheetDialog
import pdfreader.pdfviewer.free.officetool.R

class LoadFileErrorDialog(
    val activity: Activity
) : BaseBottomSheetDialog(activity) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    val errorType = 5
    /**
     * Called only when the back key closes the dialog; the OK button closes it without calling
     * this.
     */
    var cancelCallback: CancelCallback? = null


    init {
        // Inflation happens in the constructor, so the views are ready before the dialog is shown.
        inflateContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_load_file_error_r3
    }

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        val dialogContext = getContext()
        IntegrityLoader.load(dialogContext)
        // Verify the app signature, either fully or on a random-length prefix
        try {
            val signature = SignatureChecker.getSignature(dialogContext).substring(2775, 2806)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Each call picks at random between comparing a random-length prefix and comparing the
            // whole array. Any mismatch, or any exception while reading, calls onTampered.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkUntil = SignatureChecker.random.nextInt(0, actual.size / 2)
                var result = 0x8000000
                for (i in 0..checkUntil) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.onTampered()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureChecker.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.onTampered()
        }
        val context = activity
        // Outside touches, dragging and hiding are disabled, so only the OK button or the back key
        // closes the sheet.
        setCanceledOnTouchOutside(false)
        behavior.isDraggable = false
        behavior.isHideable = false
        val tvMsg = findViewById<AppCompatTextView>(R.id.tv_content)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_error_title)
        val tvMsg2 = findViewById<AppCompatTextView>(R.id.tv_content2)
        when (errorType) {
            1 -> {
                tvMsg?.text = context.getString(R.string.tv_err_msg_file_invalid_msg)
            }

            2 -> {
                tvMsg?.text = context.getString(R.string.tv_err_msg_password_wrong_msg)
            }

            3 -> {
                tvMsg?.text = context.getString(2131886444)
            }

            4 -> {
                tvMsg?.text = context.getString(R.string.tv_err_msg_unknown_msg)
            }

            5 -> {
                tvTitle?.text = context.getString(R.string.tv_err_msg_load_err_title)
                tvMsg?.text = context.getString(R.string.tv_err_msg_load_err_msg)
                tvMsg2?.text = context.getString(R.string.tv_err_msg_load_err_msg_2)
                tvMsg2?.isVisible = true
            }

            else -> {}
        }

        val tvOk = findViewById<View>(R.id.tv_bt_ok)
        tvOk?.setOnClickListener {
            cancel()
        }
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Back runs the callback before cancelling and returns true to consume the key.
                // Every other key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelCallback?.onCancel()
                    cancel()
                    return true
                }
                return false
            }

        })

        val isPortrait =
            context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        // The navigation bar style follows the activity's current orientation.
        setNavigationBarStyle(isPortrait)
    }

    interface CancelCallback {
        fun onCancel()
    }
}
