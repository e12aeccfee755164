/*
 * Draws a bar that fills the whole view in a settable color, with a corner radius of half the
 * height, giving a pill-shaped tab line.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class R3TabBottomLineView : View {
    /**
     * Setting the color calls invalidate(), so the bar repaints in the new color on the next draw.
     */
    var color = Color.BLACK
        set(color) {
            field = color
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = measuredHeight.toFloat()
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * 开始绘制
     *
     * @params canvas 画布
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The color is copied into the shared paint on every draw, so changes take effect without
        // rebuilding the paint.
        val currentColor = color
        paint.color = currentColor
        val left = 0f
        val right = measuredWidth.toFloat()
        val top = 0f
        val bottom = measuredHeight.toFloat()
        // A radius of half the height turns both ends into semicircles. For example, a 40 × 6 px
        // bar gets a radius of 3 on both axes.
        canvas.drawRoundRect(
            left, top, right, bottom,
            measuredHeight.toFloat() / 2, 
                    measuredHeight.toFloat() / 2, paint
        )
    }
}
