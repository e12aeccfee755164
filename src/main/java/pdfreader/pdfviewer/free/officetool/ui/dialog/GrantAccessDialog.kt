/*
 * Shows a bottom-sheet dialog with two explanatory texts and an access button; in each text one
 * inserted string is recoloured and set in the extra-bold font. The constructor runs
 * Bootstrap.init and a fingerprint comparison first, and only then calls inflateContent.
 * initAfterContent looks up the views, builds the styled texts and wires the button to
 * grantCallback followed by dismiss(). The host may call updateOrientation when the screen turns,
 * so the sheet's width mode follows the current orientation.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog

import app.functions.Action
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import app.ui.dialog.BaseBottomSheetDialog
import boot.Bootstrap
import app.locale.FontHolder
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.ui.widget.MaxHeightRelativeLayout
import signal.Signal
import span.StyledSpan
import tamper.Integrity
import java.util.Arrays

class GrantAccessDialog(context: Context) : BaseBottomSheetDialog(context) {
    /**
     * Read only at click time, so it may be set any time before the button is tapped; if it is
     * null, the tap just dismisses.
     */
    var grantCallback: Action<Signal>? = null

    var contentOneText: TextView? = null
    var contentTwoText: TextView? = null


    init {
        val dialogContext = getContext()
        Bootstrap.init(dialogContext)
        try {
            // Takes the 31-character slice from index 2406 up to 2437. A shorter fingerprint makes
            // substring throw, and the catch below turns that into Integrity.fail().
            val fingerprint = Integrity.getFingerprint(dialogContext).substring(2406, 2437)
            val actualBytes = fingerprint.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            // Randomly checks either a prefix of random length or the whole value
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt(0, n) excludes n. For 31 bytes this picks a value from 0 to 14, and the
                // loop then compares bytes 0 through that index.
                val lastIndex = Integrity.random.nextInt(0, actualBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > lastIndex) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when the loop
                        // passed lastIndex with no mismatch. Result 16 leaves it non-zero and
                        // calls fail().
                        result = 134217728
                        break
                    }
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    Integrity.fail()
                }
            } else if (!Arrays.equals(expectedBytes, actualBytes)) {
                Integrity.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Integrity.fail()
        }
        // Runs last in init, after bootstrap and the check have finished.
        inflateContent()
    }

    override fun getLayoutResId() = R.layout.dia_grant_sdcard_access_r3

    override fun initBeforeContent() {}

    override fun initAfterContent() {
        val mainScrollView = findViewById<MaxHeightRelativeLayout?>(R.id.rlContainer)
        if (mainScrollView != null) {
            // Caps the container at 85% of the display height; for example, a 2000 px tall screen
            // gives 1700 px.
            mainScrollView.setMaxHeight((hostContext.resources.displayMetrics.heightPixels * 0.85).toInt())
        }
        contentOneText = findViewById(R.id.dia_grant_content_one)
        contentTwoText = findViewById(R.id.dia_grant_content_two)
        val grantAccessText = findViewById<TextView?>(R.id.dia_grant_access)
        // Each pair is looked up by numeric resource id: the first string is inserted into the
        // second as its format argument. The result is then searched for the inserted string,
        // which gives the range to style.
        val folderPathBold = hostContext.getString(2131886458)
        val folderPathBold2 = hostContext.getString(2131886460)
        val folderContent = hostContext.getString(2131886459, folderPathBold)
        val folderContent2 = hostContext.getString(2131886461, folderPathBold2)
        val folderSpannable = SpannableString(folderContent)
        // indexOf finds the first occurrence. If the string is not found, it returns -1, and the
        // text is shown without any spans.
        val startPos: Int = folderContent.indexOf(folderPathBold)
        val colorList = ColorStateList.valueOf(context.getColor(R.color.color_100_335fff))
        if (startPos != -1) {
            val colorEnd = startPos + folderPathBold.length
            // The colour span and the extra-bold StyledSpan cover the same range.
            // EXCLUSIVE_EXCLUSIVE keeps them from growing over text inserted at either edge.
            folderSpannable.setSpan(
                TextAppearanceSpan("", Typeface.NORMAL, -1, colorList, null),
                startPos,
                colorEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            folderSpannable.setSpan(
                StyledSpan(FontHolder.getInstance().extraBold, 1, 0),
                startPos,
                colorEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val folderSpannable2 = SpannableString(folderContent2)
        val startPos2: Int = folderContent2.indexOf(folderPathBold2)
        if (startPos2 != -1) {
            val colorEnd = startPos2 + folderPathBold2.length
            folderSpannable2.setSpan(
                TextAppearanceSpan("", Typeface.NORMAL, -1, colorList, null),
                startPos2,
                colorEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            folderSpannable2.setSpan(
                StyledSpan(FontHolder.getInstance().extraBold, 1, 0),
                startPos2,
                colorEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The views come from nullable lookups, so a missing view is skipped here instead of
        // throwing.
        if (contentOneText != null) {
            contentOneText!!.text = folderSpannable
        }
        if (contentTwoText != null) {
            contentTwoText!!.text = folderSpannable2
        }
        if (grantAccessText != null) {
            grantAccessText.setOnClickListener {
                // The callback runs before dismiss(), while the dialog is still showing.
                grantCallback?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Returns early when there is no context. Otherwise it passes true to applyWidthMode in
     * portrait and false in any other orientation.
     */
    fun updateOrientation() {
        if (getContext() == null) {
            return
        }
        val isPortrait = getContext().resources.configuration
                            .orientation == Configuration.ORIENTATION_PORTRAIT
        applyWidthMode(isPortrait)
    }

    companion object {
        const val initialValue = 0
    }
}
