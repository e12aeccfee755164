/*
 * A Runnable posted for the search screen, with mode choosing its work. Mode 0 focuses the search
 * field and shows the soft keyboard. Any other mode restores savedKeyword into the field, moves
 * the cursor to its end and posts f_2 on the field after 200 ms.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.window.embedding.f_2
import app.crypto.StringDecoder

class SearchViewRunnable(private val activity: PRTSearchActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val searchEdit = activity.searchEdit
                if (searchEdit != null) {
                    searchEdit.requestFocus()
                }
                val searchEditText = activity.searchEdit
                if (searchEditText != null) {
                    val imm = activity.getSystemService(StringDecoder.decode("", "")) as InputMethodManager?
                    if (imm != null) {
                        imm.showSoftInput(searchEditText, 0)
                    }
                }
            }
            else -> {
                // A null or empty keyword becomes "", so setText and the length passed to
                // setSelection never see null.
                if (TextUtils.isEmpty(activity.savedKeyword)) {
                    activity.savedKeyword = ""
                }
                val searchEdit = activity.searchEdit
                searchEdit?.setText(activity.savedKeyword)
                if (searchEdit != null) {
                    // Placing the selection at the text's length puts the cursor after the last
                    // character; for "abc" the position is 3.
                    searchEdit.setSelection(activity.savedKeyword.length)
                }
                val view = activity.searchEdit
                view!!.postDelayed(
                    f_2(
                        1,
                        view, activity
                    ), 200
                )
            }
        }
    }

}
