/*
 * Bottom-sheet dialog that asks the user to confirm a delete. The delete button calls the
 * listener's delete and then cancels, while the cancel button only cancels. Construction runs a
 * security check and a text comparison before inflating the layout, and show sets the width mode
 * for the current orientation.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import com.lorretec.base.utils.ActionTracker
import app.ui.dialog.BaseBottomSheetDialog
import pdfreader.pdfviewer.free.officetool.R
import protection.SecurityChecker
import security.SecureTextLoader

class DeleteConfirmDialog(context: Context) : BaseBottomSheetDialog(context) {

    lateinit var cancelButton: TextView
    lateinit var deleteButton: TextView
    /**
     * Optional; when it is null, the delete button only closes the dialog.
     */
    var listener: DeleteListener? = null

    interface DeleteListener {
        fun delete()
    }

    override fun getLayoutResId(): Int = R.layout.dia_delete_r3

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        cancelButton = findViewById<TextView>(R.id.dia_delete_confirm_cancel)!!
        deleteButton = findViewById<TextView>(R.id.dia_delete_confirm_delete)!!

        cancelButton.setOnClickListener(View.OnClickListener { view: View? ->
            cancel()
        })
        // The listener is notified before cancel, so delete runs while the dialog is still
        // showing.
        deleteButton.setOnClickListener(object : ActionTracker() {
            override fun onAction() {
                if (listener != null) {
                    listener!!.delete()
                }
                cancel()
            }
        })
    }

    fun updateLayoutForOrientation() {
        if (context == null) {
            return
        }
        // Passes true in portrait and false for landscape or an undefined orientation.
        applyWidthMode(context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun show() {
        super.show()
        if (context != null) {
            updateLayoutForOrientation()
        }
    }

    /**
     * inflateContent is called only after the security check and the text comparison have run.
     */
    init {
        SecurityChecker.check(context)
        // Integrity check: compares a slice of the loaded text with a known value
        try {
            // The slice covers indices 1639 to 1669, 31 characters, matching the length of the
            // expected value; a loaded text shorter than 1670 characters throws and is handled by
            // the catch below.
            val actual = SecureTextLoader.loadText(context).substring(1639, 1670).toByteArray(Charsets.UTF_8)
            val expected = "5709be93845873227d34fe67ab985ef".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is compared on this path
                val end = SecureTextLoader.random.nextInt(0, actual.size / 2)
                // The range 0..end is inclusive, so with a 31-byte slice, end falls between 0 and
                // 14 and 1 to 15 leading bytes are compared.
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        SecureTextLoader.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SecureTextLoader.fail()
            }
        } catch (e: Exception) {
            // Any exception, including an out-of-range substring, is printed and then handled by
            // calling fail.
            e.printStackTrace()
            SecureTextLoader.fail()
        }
        inflateContent()
    }
}
