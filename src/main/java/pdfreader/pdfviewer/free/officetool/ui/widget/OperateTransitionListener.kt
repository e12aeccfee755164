package pdfreader.pdfviewer.free.officetool.ui.widget

import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.c

class OperateTransitionListener(private val p: OperatePanel) : c() {
    override fun a(id: Int, motionLayout: MotionLayout?) {
        motionLayout?.visibility = View.INVISIBLE
        p.secondMotionContainer?.visibility = View.VISIBLE
        p.secondMotionLayout?.H()
    }
}
