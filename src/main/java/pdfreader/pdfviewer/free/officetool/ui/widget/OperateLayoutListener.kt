/*
 * Sizes the ad spacer of an operate panel once the panel's views have real heights. On each global
 * layout pass it returns early until the second motion container, operate list, open row and top
 * background all measure above zero. It then sets the panel's layoutDone flag, gives the spacer
 * half of any surplus height and unregisters itself from the given frame layout's observer.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class OperateLayoutListener(private val p: OperatePanel, private val viewGroup: FrameLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    @Suppress("KotlinConstantConditions")
    override fun onGlobalLayout() {
        p.apply {
            // layoutDone makes later layout passes return at once after the spacer has been sized.
            if (layoutDone) return
            if ((secondMotionContainer?.measuredHeight ?: 0) <= 0 || (operateList?.measuredHeight
                    ?: 0) <= 0 || (openLayout?.measuredHeight ?: 0) <= 0 || (bgTopView?.measuredHeight
                    ?: 0) <= 0
            ) return
            layoutDone = true
            var spaceHeight: Int
            var topHeight: Int
            // Large layout: this is the height left in the second container after the list, open
            // row and bottom ad, reduced by the top background. For example, 900 - 300 - 120 - 200
            // = 280, minus a top of 100 leaves 180, so the spacer gets 90.
            if (largeLayout) {
                spaceHeight = (secondMotionContainer?.measuredHeight
                    ?: 0) - (operateList?.measuredHeight
                    ?: 0) - (openLayout?.measuredHeight ?: 0) - (adBottomLayout?.measuredHeight ?: 0)
                topHeight = (bgTopView?.measuredHeight ?: 0)
            } else {
                val adHeight = (secondMotionContainer?.measuredHeight ?: 0)
                val listHeight = (operateList?.measuredHeight ?: 0)
                val openHeight = (openLayout?.measuredHeight ?: 0)

                val openHeightOrigin =
                    ((openLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            ((openLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                // Compact layout: the surplus is the bottom ad height minus the top background,
                // with no separate top reduction.
                spaceHeight = (adBottomLayout?.measuredHeight ?: 0) - (bgTopView?.measuredHeight ?: 0)
                topHeight = 0
            }
            val needSpaceHeight = spaceHeight - topHeight
            // Only a positive surplus is applied. A zero or negative result leaves the spacer at
            // the height set in the layout file.
            if (needSpaceHeight > 0) {
                val layoutParams = (adSpaceView?.layoutParams)
                layoutParams?.height = needSpaceHeight / 2
                adSpaceView?.layoutParams = layoutParams
            }
            viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(this@OperateLayoutListener)
        }
    }
}
