/*
 * Starts the done animation once the second motion transition passes 20% progress. The
 * alreadyAnimated flag ensures it plays at most once per listener instance, even if progress moves
 * back and forth past that point.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter

import com.airbnb.lottie.LottieAnimationView

import pdfreader.pdfviewer.free.officetool.R

class OperateProgressListener(private val p: OperatePanel) : TransitionAdapter() {
    var alreadyAnimated = false
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        if (progress > 0.2F) {
            if (!alreadyAnimated) {
                alreadyAnimated = true
                p.secondMotionLayout?.findViewById<LottieAnimationView>(R.id.doneAnimView)?.playAnimation()
            }
        }
    }
}
