/*
 * Reacts to each global layout pass in one of two ways, chosen by the type code. For type 0 it
 * measures how much of the feedback screen's root view is covered from below, treats a gap over
 * 100 pixels as the soft keyboard, and posts a scroll task once per keyboard showing. photoPending
 * acts as a one-shot latch and resets when the gap closes. Any other type copies the highlighted
 * view's position into the location view's RelativeLayout margins, caching the last copied x and y
 * on the layout so unchanged positions are skipped.
 */
package app.feedback

import app.share.AppUtils
import app.task.FeedbackRunnable
import android.graphics.Rect
import android.view.KeyEvent
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import pdfreader.pdfviewer.free.officetool.ui.widget.R3ImgToPdfGuideLayout

/**
 * Global layout listener that forwards to the owner selected by [type].
 */
class GuideLayoutListener(
    val target: KeyEvent.Callback,
    val type: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                var activity = target as BaseFeedbackActivity

                try {
                    val rect = Rect()

                    activity.rootLayout?.getWindowVisibleDisplayFrame(rect)
                    // rect.bottom is the lowest visible pixel of the window, so subtracting it
                    // from the root height gives the covered strip: height 2000 and bottom 1200
                    // give 800. The !! throws when rootLayout is null, and the catch below absorbs
                    // that.
                    val heightDiff = activity.rootLayout?.height?.minus(rect.bottom)!!

                    if (heightDiff > 100) { // Keyboard is shown
                        // The latch lets the scroll run once per keyboard showing; later layout
                        // passes with the keyboard still open do nothing until a gap of 100 or
                        // less clears it.
                        if (!activity.photoPending) {
                            activity.photoPending = true
                            val scrollView = activity.scrollView
                            // A zero delay still defers the scroll until after the current layout
                            // pass instead of running it inside the listener.
                            scrollView?.postDelayed(FeedbackRunnable(2, activity, scrollView), 0)
                        }
                    } else {
                        activity.photoPending = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                var layout = target as R3ImgToPdfGuideLayout

                // Nothing to do while the highlighted view has not moved
                if ((layout.highlightView?.y?.toInt() ?: 0) == layout.locationViewTopMargin
                    && (layout.highlightView?.x?.toInt() ?: 0) == layout.locationViewStartMargin
                ) {
                    return
                }

                var params = layout.locationView?.layoutParams
                // Params of any other class become null, so the margin writes below are skipped.
                val relativeParams = if (params is RelativeLayout.LayoutParams) {
                    params
                } else {
                    null
                }

                // The cache is updated before the margins are written, so the next pass at the
                // same position returns early at the check above.
                layout.locationViewTopMargin = layout.highlightView?.y?.toInt() ?: 0
                layout.locationViewStartMargin = layout.highlightView?.x?.toInt() ?: 0

                relativeParams?.topMargin = layout.locationViewTopMargin
                if (AppUtils.isRtlLocale(layout.context)) {
                    // In right-to-left locales marginStart counts from the right edge, so the
                    // left-based x is mirrored: container width 1080, x 100 and view width 200
                    // give 1080 - 100 - 200 = 780.
                    relativeParams?.marginStart = layout.parentContainerWidth -
                            layout.locationViewStartMargin - layout.locationViewWidth
                } else {
                    relativeParams?.marginStart = layout.locationViewStartMargin
                }

                // Assigning layoutParams makes the view lay out again with the new margins.
                layout.locationView?.layoutParams = relativeParams
            }
        }
    }
}
