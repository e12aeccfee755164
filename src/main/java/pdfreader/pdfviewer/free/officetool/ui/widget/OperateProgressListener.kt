package pdfreader.pdfviewer.free.officetool.ui.widget

import androidx.constraintlayout.motion.widget.c

import com.airbnb.lottie.LottieAnimationView

import pdfreader.pdfviewer.free.officetool.R

class OperateProgressListener(private val p: OperatePanel) : c() {
    var alreadyAnimated = false
    override fun d(progress: Float) {
        if (progress > 0.2F) {
            if (!alreadyAnimated) {
                alreadyAnimated = true
                p.secondMotionLayout?.findViewById<LottieAnimationView>(R.id.doneAnimView)?.i()
            }
        }
    }
}
