/*
 * Copies the whole current text of a source view into the guide layout's subtitle after every
 * edit. Nothing happens while the subtitle view is null. The source must be a TextView, or the
 * cast throws.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.annotation.SuppressLint
import android.text.Editable
import android.view.View
import android.widget.TextView

@SuppressLint("RestrictedApi")
class GuideSubtitleWatcher(private val guideLayout: R3GuideLayout, private val sourceView: View) : com.google.android.material.internal.TextWatcherAdapter() {
    override fun afterTextChanged(editable: Editable) {
        guideLayout.subtitleTextView?.text = (sourceView as TextView).text
    }
}
