/*
 * Runs a search when the keyboard's search or enter action fires. It stores the field's text as
 * the keyword, refreshes the results, then calls k_2.j with the search field.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.k_2

class SearchEditorActionListener(private val activity: PRTSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val activity = activity
        var handled = false
        // Returns true only for these two actions; any other action is left to the default
        // handling.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = true
            activity.searchKeyword = v.text.toString()
            activity.refreshSearch()
            k_2.j(activity, activity.searchEdit)
        }
        return handled
    }

}
