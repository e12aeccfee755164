package app.feedback

import android.view.View

/**
 * Hides the warning and refreshes the submit state of [activity] when notified.
 */
class SearchCloseListener(
    val activity: BaseFeedbackActivity,
) : SearchController.SearchCallback {

    override fun onDismissed() {
        val activity = this.activity
        activity.warningView?.visibility = View.INVISIBLE
        activity.updateSubmitState()
    }
}
