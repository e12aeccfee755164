package app.task

import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * The feedback screen's posted steps, by [kind]. Kind 2 (GuideLayoutListener, the keyboard came up): the form
 * scrolls to its end so the field being typed in stays in sight.
 */
class FeedbackRunnable(private val kind: Int, private val owner: Any, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as NestedScrollView).fullScroll(View.FOCUS_DOWN)
        }
    }
}
