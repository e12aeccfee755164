package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.crypto.StringDecoder
import app.log.Logger2
import pdfreader.pdfviewer.free.officetool.R

class ListLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rowHeight = context.resources.getDimensionPixelSize(R.dimen.dp_42).toFloat()
    private var scrollOffset = 0f
    private val avatarSize = context.resources.getDimensionPixelSize(R.dimen.dp_28).toFloat()
    private var itemGap = context.resources.getDimensionPixelSize(R.dimen.dp_30).toFloat()
    private val rightMargin = context.resources.getDimensionPixelSize(R.dimen.dp_48).toFloat()
    private val lineHeight = context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()  // Line height set to 4dp
    private val lineCornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
    private val smallLineRadius = context.resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
    private val avatarGap = context.resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
    private var initialized = false

    init {
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(getContext(), R.color.color_100_f4f5f8)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (!initialized && measuredHeight > 0) {
            // Dynamically calculate the number of rows to fill the screen
            val visibleRows = androidx.appcompat.widget.k_2.V(measuredHeight / (itemGap + rowHeight))
            // Adjust the item gap based on the number of rows
            itemGap = (measuredHeight - visibleRows * rowHeight) / (visibleRows - 1)
            if (itemGap < 0) {//凑不了整，使用固定值
                itemGap = context.resources.getDimensionPixelSize(R.dimen.dp_30).toFloat()
            }
            initialized = true
            val message = StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            Logger2.log(message)
        }

        val avatarCornerRadius = lineCornerRadius  // Adjust corner radius to match text line corner radius

        while (scrollOffset < measuredHeight) {
            // Draw avatar (vertically centered in the row)
            canvas.drawRoundRect(
                0f,
                scrollOffset + (rowHeight - avatarSize) / 2f,
                avatarSize,
                scrollOffset + (rowHeight - avatarSize) / 2f + avatarSize,
                avatarCornerRadius,
                avatarCornerRadius,
                paint
            )

            // Draw first line (starting after the avatar and adjacent to it)
            val textLeft = avatarSize + avatarGap  // Text line starts after the avatar with a gap
            canvas.drawRoundRect(
                textLeft,
                scrollOffset,
                measuredWidth.toFloat(),
                scrollOffset + (rowHeight - lineHeight) / 2f, // Adjust vertical position
                smallLineRadius,  // Slightly rounded corners
                smallLineRadius,
                paint
            )

            // Draw second line (starting after the avatar, adjacent to it)
            canvas.drawRoundRect(
                textLeft,  // Text line starts after the avatar with a gap
                scrollOffset + (rowHeight - lineHeight) / 2f + lineHeight,
                measuredWidth.toFloat() - rightMargin,
                scrollOffset + rowHeight,
                smallLineRadius,  // Slightly rounded corners
                smallLineRadius,
                paint
            )

            scrollOffset += rowHeight + itemGap
        }

        // Reset scrollOffset for the next frame
        scrollOffset = 0f
    }
}
