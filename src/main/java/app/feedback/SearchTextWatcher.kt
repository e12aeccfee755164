package app.feedback

import android.text.Editable
import android.text.TextWatcher

/**
 * Refreshes the submit state of [activity] after each text change.
 */
class SearchTextWatcher(
    val activity: BaseFeedbackActivity,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No-op
    }
}
