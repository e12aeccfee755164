/*
 * Bottom-sheet dialog that confirms removing an item from the recent list. The delete button calls
 * listener.onConfirm and then cancels, and the cancel button only cancels. Construction runs two
 * text comparisons before inflating the layout, and show sets the width mode for the current
 * orientation.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import android.content.Context
import android.content.res.Configuration
import android.widget.TextView
import com.lorretec.base.utils.ActionTracker
import app.ui.dialog.BaseBottomSheetDialog
import integrity.ResourceTextLoader
import pdfreader.pdfviewer.free.officetool.R
import verification.TextResourceLoader

class RemoveRecentDialog(context: Context) : BaseBottomSheetDialog(context) {

    lateinit var cancelButton: TextView
    lateinit var deleteButton: TextView

    interface RemoveRecentListener {
        fun onConfirm()
    }

    /**
     * Optional; when it is null, confirming only closes the dialog.
     */
    var listener: RemoveRecentListener? = null

    override fun getLayoutResId(): Int = R.layout.dia_remove_r3

    override fun initBeforeContent() {
    }

    override fun initAfterContent() {
        // The title is built by inserting the home_sub_recent string into the home_remove_from
        // format string.
        findViewById<TextView>(R.id.dia_remove_recent_title)!!.text = context.getString(R.string.home_remove_from, context.getString(R.string.home_sub_recent))
        cancelButton = findViewById(R.id.dia_remove_recent_cancel)!!
        deleteButton = findViewById(R.id.dia_remove_recent_delete)!!

        cancelButton.setOnClickListener(object : ActionTracker() {
            override fun onAction() {
                cancel()
            }
        })
        deleteButton.setOnClickListener(object : ActionTracker() {
            override fun onAction() {
                // Notified before cancel, so onConfirm runs while the dialog is still showing.
                listener?.onConfirm()
                cancel()
            }
        })
    }

    override fun show() {
        super.show()
        val context = context
        if (context != null) {
            // Passes true in portrait and false otherwise.
            applyWidthMode(context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Each comparison has its own try block, so the second still runs if the first throws;
     * inflateContent comes after both.
     */
    init {
        // Integrity check: compares a slice of the loaded text with a known value
        try {
            // The slice covers indices 2519 to 2549, 31 characters, matching the length of the
            // expected value; a loaded text shorter than 2550 characters throws and is handled by
            // the catch below.
            val actual = ResourceTextLoader.loadText(context).substring(2519, 2550).toByteArray(Charsets.UTF_8)
            val expected = "a7a73fc1295131071d3382c5afe350f".toByteArray(Charsets.UTF_8)
            // When the current time in milliseconds is even, only a random-length prefix is
            // compared; otherwise the full byte arrays must be equal.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is compared on this path
                val end = ResourceTextLoader.random.nextInt(0, actual.size / 2)
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        ResourceTextLoader.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                ResourceTextLoader.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceTextLoader.fail()
        }
        try {
            // Same comparison against a second loader, using the slice from 1642 to 1672.
            val actual = TextResourceLoader.loadText(context).substring(1642, 1673).toByteArray(Charsets.UTF_8)
            val expected = "9be93845873227d34fe67ab985ef50b".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = TextResourceLoader.random.nextInt(0, actual.size / 2)
                for (index in 0..end) {
                    if (actual[index] != expected[index]) {
                        TextResourceLoader.fail()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                TextResourceLoader.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TextResourceLoader.fail()
        }
        // Layout inflation happens last, after both comparisons.
        inflateContent()
    }
}
