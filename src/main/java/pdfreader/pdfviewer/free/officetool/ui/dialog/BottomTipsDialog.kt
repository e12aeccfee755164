/*
 * Shows a bottom sheet with a title, a description and an OK button, but first runs two signature
 * comparisons in the initializer, each calling its checker's fail() on mismatch or error.
 * initAfterContent binds the text views and fills them from the constructor values. Pressing OK
 * closes the sheet and then notifies the optional callback.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import callback.ActionCallback
import app.ui.dialog.BaseBottomSheetDialog
import install.InstallChecker
import pdfreader.pdfviewer.free.officetool.R
import security.AppSignatureChecker
import java.util.Arrays

class BottomTipsDialog(context: Context, private val title: String, private val des: String, private val listener: ActionCallback?): BaseBottomSheetDialog(context) {

    private var titleView: TextView? = null
    private var desView: TextView? = null

    /**
     * Builds the dialog without a callback, so OK only closes it.
     */
    constructor(context: Context, title: String, des: String) : this(context, title, des, null) {
        inflateContent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_bottom_tips_r3
    }

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        desView = findViewById<TextView>(R.id.dia_tip_des)
        titleView = findViewById<TextView>(R.id.dia_tip_title)
        // TextUtils.isEmpty is true for "", so an empty title or description keeps whatever text
        // the layout already holds.
        val title = this.title
        if (!TextUtils.isEmpty(title)) {
            titleView!!.text = title
        }
        val des = this.des
        if (!TextUtils.isEmpty(des)) {
            desView!!.text = des
        }
        // cancel() runs before the callback is told. The !! means a layout without dis_info_ok
        // throws here.
        findViewById<View>(R.id.dis_info_ok)!!.setOnClickListener {
            cancel()
            listener?.onAction()
        }
    }

    init {
        // Compare a slice of the app signature with the expected value: on even milliseconds
        // only a random-length prefix is checked, otherwise the whole slice
        try {
            // The slice is 31 characters long, the same length as the expected string. A signature
            // shorter than 2394 characters throws, and the catch below treats that as a failure.
            val signature = AppSignatureChecker.getSignature(context).substring(2363, 2394)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "9ea4faf03c62086a21f5ec32ae21185".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes the bound is 31 / 2 = 15. The inclusive loop then compares indices
                // 0 through checkUntil, between 1 and 15 leading bytes.
                val checkUntil = AppSignatureChecker.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..checkUntil) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    AppSignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                AppSignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppSignatureChecker.fail()
        }
        try {
            // The same scheme runs against InstallChecker with its own 31-character slice and
            // expected value.
            val signature = InstallChecker.getSignature(context).substring(1984, 2015)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "1e6efd011c9189466072b034d5aa1c4".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkUntil = InstallChecker.random.nextInt(0, actual.size / 2)
                var matches = true
                for (i in 0..checkUntil) {
                    if (actual[i] != expected[i]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    InstallChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                InstallChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            InstallChecker.fail()
        }
        // Layout inflation happens only after both checks have run.
        inflateContent()
    }
}
