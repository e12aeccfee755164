/*
 * Only the after-change callback acts, so the activity re-evaluates its submit button once per
 * edit, after the new text is in place.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher

/** Re-checks the submit button whenever the feedback text changes. */
class ContentTextWatcher(val activity: BaseFeedbackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitState()
    }
}
