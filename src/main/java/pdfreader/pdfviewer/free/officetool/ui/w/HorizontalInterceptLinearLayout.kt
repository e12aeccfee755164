/*
 * Lets its children keep horizontal swipes. Once a move is clearly horizontal, it asks its
 * ancestors not to intercept the touch, and it hands that control back when the gesture ends.
 */
package pdfreader.pdfviewer.free.officetool.ui.w

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout

class HorizontalInterceptLinearLayout : LinearLayout {
    /**
     * The touch slop is scaled to the device density, so the threshold is the same physical
     * distance on every screen.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var lastX = 0f
    var lastY = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸点位置
                lastX = ev.x
                lastY = ev.y
                return super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算触摸点的位移
                val dx = Math.abs(ev.x - lastX)
                val dy = Math.abs(ev.y - lastY)

                // 水平位移超过阈值且大于垂直位移时，禁止父容器拦截
                if (dx > touchSlop && dx > dy) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 松开或取消时允许父容器重新拦截
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

}
