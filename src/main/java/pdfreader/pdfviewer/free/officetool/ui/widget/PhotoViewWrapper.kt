package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PhotoViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var disallowIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With multiple pointers, keep the parent from intercepting the touch events
        val isMultiTouch = ev.pointerCount > 1
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept || isMultiTouch)
        return false  // Do not intercept here, let children handle the touch events
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
        if (disallowIntercept) {
            parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }
}
