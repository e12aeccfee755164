package app.feedback

import android.view.View

/** A reason was ticked or unticked: the "pick a reason" warning goes away once one is chosen. */
class ReasonSelectListener(val activity: BaseFeedbackActivity) {
    fun onReasonChanged() {
        if ((activity.reasonAdapter?.getSelected()?.size ?: 0) > 0) {
            activity.warningView?.visibility = View.GONE
        }
    }
}
