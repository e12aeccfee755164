/*
 * When the first motion layout completes a transition, whatever its id, this hides that layout,
 * shows the second container and animates the second motion layout to its end state.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter

class OperateTransitionListener(private val p: OperatePanel) : TransitionAdapter() {
    override fun onTransitionCompleted(motionLayout: MotionLayout?, id: Int) {
        motionLayout?.visibility = View.INVISIBLE
        p.secondMotionContainer?.visibility = View.VISIBLE
        p.secondMotionLayout?.transitionToEnd()
    }
}
