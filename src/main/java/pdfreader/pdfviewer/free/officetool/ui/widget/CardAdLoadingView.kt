/*
 * Draws a fixed skeleton of a card ad with one fill paint. At the top is a full-width rounded
 * header bar. Below it are a square, a short text bar with a small labelled box beside it, a
 * longer text bar and a large centered rectangle. Every size is a fraction of measuredHeight or
 * measuredWidth, so the shape scales with the view. draw picks a right-to-left or left-to-right
 * branch from AppUtils.isRtlLocale, and the RTL branch mirrors each x offset as measuredWidth
 * minus the LTR value.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.crypto.StringDecoder
import pdfreader.pdfviewer.free.officetool.R
import app.share.AppUtils

/**
 * Loading placeholder for a card ad.
 */
class CardAdLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fill paint shared by every placeholder shape in both branches.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paint for the label in the small box; its textSize is reset on each draw from that box's
     * height.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Proportion constants relative to the view height
    private val itemRatio = 0.157f
    /**
     * Height of the large bottom rectangle as a fraction of the view height.
     */
    private val lineRatio = 0.473f
    /**
     * Header height fraction; half of it is also the header's corner radius, so the header's short
     * ends are fully rounded.
     */
    private val headerRatio = 0.197f

    private val cornerRadius: Float = context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
    private val smallCornerRadius: Float = context.resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()  // Small corner radius for text background

    init {
        // Initialize background paint
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = ContextCompat.getColor(getContext(), R.color.color_100_E5E8EE)

        // Initialize text paint
        textPaint.color = ContextCompat.getColor(getContext(), R.color.color_100_949fb7)
        textPaint.strokeWidth = 6f
        textPaint.style = Paint.Style.FILL
        textPaint.setLetterSpacing(0.05f)
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    /**
     * Centers text on (centerX, centerY). x shifts left by half the measured width, and the
     * baseline is centerY + half the font height - bottom. Example: top -20 and bottom 5 give a
     * height of 25 and a baseline of centerY + 7.5. A null canvas draws nothing.
     */
    private fun drawCenteredText(canvas: Canvas?, centerX: Int, centerY: Int, text: String) {
        // Calculate text width
        val textWidth = textPaint.measureText(text)

        // Calculate text baseline position for vertical centering
        val fontMetrics = textPaint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        val fontBaseline = centerY + (fontHeight / 2) - fontMetrics.bottom

        // Draw text (adjust X to ensure horizontal centering)
        canvas?.drawText(text, centerX - textWidth / 2, fontBaseline, textPaint)
    }

    /**
     * Worked example for a 300 px tall view. The header is 59.1 px, followed by an 18.9 px gap, so
     * currentTop is 78 px. The square is 47.1 px, and the large rectangle starts 75.6 px below
     * currentTop and is 141.9 px tall, ending at 295.5 px.
     */
    override fun draw(canvas: Canvas) {
        // super.draw runs first so the view's own background is painted beneath the shapes.
        super.draw(canvas)

        // Current vertical offset
        var currentTop = measuredHeight * headerRatio + measuredHeight * 0.063f // Adjusted vertical start position

        // Draw alternating background layout
        if (AppUtils.isRtlLocale(context)) {
            // RTL Layout
            // Draw header background
            val headerLeft = measuredWidth - measuredWidth.toFloat()
            // headerLeft works out to 0 and headerRight to measuredWidth, so the header spans the
            // full width in both directions.
            val headerRight = measuredWidth - 0f
            // Removing the gap again puts the header bottom at exactly measuredHeight *
            // headerRatio.
            val headerBottom = currentTop - measuredHeight * 0.063f
            canvas.drawRoundRect(
                headerLeft, 0f, headerRight, headerBottom,
                measuredHeight * headerRatio / 2, measuredHeight * headerRatio / 2, bgPaint
            )

            // Draw circle background
            val left = measuredWidth - measuredHeight * itemRatio
            // The square is itemRatio of the height on each side and sits flush with the right
            // edge in RTL.
            val right = measuredWidth - 0f
            val bottom = currentTop + measuredHeight * itemRatio
            canvas.drawRoundRect(left, currentTop, right, bottom, cornerRadius, cornerRadius, bgPaint)

            // Draw text background
            val textLeft = measuredWidth - measuredHeight * itemRatio - measuredWidth * 0.031f - measuredWidth * 0.321f
            // The text bar is 0.321 of the width, separated from the square by a gap of 0.031 of
            // the width; its height is 42.5% of the square's.
            val textRight = measuredWidth - measuredHeight * itemRatio - measuredWidth * 0.031f
            val textBottom = currentTop + measuredHeight * itemRatio * 0.425f
            canvas.drawRoundRect(textLeft, currentTop, textRight, textBottom, cornerRadius, cornerRadius, bgPaint)

            // Draw small text background
            var boxLeft = measuredWidth - measuredHeight * itemRatio - measuredWidth * 0.031f - measuredWidth * 0.321f - measuredWidth * 0.023f - measuredWidth * 0.052f
            // The small box sits a further 0.023 of the width beyond the text bar and is 0.052 of
            // the width wide, to the bar's left in RTL.
            var boxRight = measuredWidth - measuredHeight * itemRatio - measuredWidth * 0.031f - measuredWidth * 0.321f - measuredWidth * 0.023f
            // Vertically centers the box on the text bar by offsetting half the height difference.
            // At 300 px the bar is 20.0 px and the box 14.1 px, so the offset is about 2.96 px.
            var boxTop = currentTop + (measuredHeight * itemRatio * 0.425f - measuredHeight * 0.047f) / 2
            var boxBottom = boxTop + measuredHeight * 0.047f

            canvas.drawRoundRect(
                boxLeft, boxTop, boxRight, boxBottom,
                smallCornerRadius, smallCornerRadius, bgPaint
            )

            // Set the font size based on the height of the small text box
            textPaint.textSize = (boxBottom - boxTop) * 0.567f // The text size is 56.7% of the small text box height

            // Integer center of the small box; at 300 px its 14.1 px height gives a label size of
            // about 8 px.
            var centerX = (boxLeft + (boxRight - boxLeft) / 2).toInt()
            var centerY = (boxTop + (boxBottom - boxTop) / 2).toInt()
            drawCenteredText(canvas, centerX, centerY, StringDecoder.decode("", ""))

            // Draw bottom text background
            var bottomTextLeft = measuredWidth - measuredHeight * itemRatio - measuredWidth * 0.031f - measuredWidth * 0.68f
            // The lower bar covers the bottom 42.5% of the square's height, leaving a 15% gap
            // under the upper bar, and is 0.68 of the width long.
            var bottomTextTop = currentTop + measuredHeight * itemRatio * 0.575f
            var bottomTextRight = measuredWidth - measuredHeight * itemRatio - measuredWidth * 0.031f
            var bottomTextBottom = currentTop + measuredHeight * itemRatio
            canvas.drawRoundRect(
                bottomTextLeft,
                bottomTextTop,
                bottomTextRight,
                bottomTextBottom,
                cornerRadius,
                cornerRadius,
                bgPaint
            )

            // Draw rounded rectangle
            val avatarLeft = measuredWidth - measuredWidth * 0.833f
            var avatarTop = currentTop + measuredHeight * 0.252f
            // The mirrored bounds work out to 0.167 and 0.833 of the width, the same as in LTR, so
            // the rectangle stays centered.
            val avatarRight = measuredWidth - measuredWidth * 0.167f
            // The bottom is currentTop plus 0.725 of the height; with currentTop at 0.26 of the
            // height it ends at 0.985, inside the view.
            var avatarBottom = currentTop + measuredHeight * 0.252f + measuredHeight * lineRatio
            canvas.drawRoundRect(avatarLeft, avatarTop, avatarRight, avatarBottom, cornerRadius, cornerRadius, bgPaint)

        } else {
            // LTR Layout
            canvas.drawRoundRect(
                0f,
                0f,
                measuredWidth.toFloat(),
                currentTop - measuredHeight * 0.063f,
                measuredHeight * headerRatio / 2,
                measuredHeight * headerRatio / 2,
                bgPaint
            )

            // Draw circle background
            canvas.drawRoundRect(
                0f,
                currentTop,
                measuredHeight * itemRatio,
                currentTop + measuredHeight * itemRatio,
                cornerRadius,
                cornerRadius,
                bgPaint
            )

            // Draw text background
            canvas.drawRoundRect(
                measuredHeight * itemRatio + measuredWidth * 0.031f, currentTop,
                measuredHeight * itemRatio + measuredWidth * 0.031f + measuredWidth * 0.321f,
                currentTop + measuredHeight * itemRatio * 0.425f,
                cornerRadius, cornerRadius, bgPaint
            )

            // Draw small text background
            var boxLeft = measuredHeight * itemRatio + measuredWidth * 0.031f + measuredWidth * 0.321f + measuredWidth * 0.023f
            // LTR counterpart of the small box. Its left edge is square, gap, text bar and a
            // further 0.023 of the width from the left, and it extends 0.052 of the width
            // rightward.
            var boxRight = measuredHeight * itemRatio + measuredWidth * 0.031f + measuredWidth * 0.321f + measuredWidth * 0.023f + measuredWidth * 0.052f
            var boxTop = currentTop + (measuredHeight * itemRatio * 0.425f - measuredHeight * 0.047f) / 2
            var boxBottom = boxTop + measuredHeight * 0.047f
            canvas.drawRoundRect(
                boxLeft,
                boxTop,
                boxRight,
                boxBottom,
                smallCornerRadius,
                smallCornerRadius,
                bgPaint
            )

            // Set the font size based on the height of the small text box
            textPaint.textSize = (boxBottom - boxTop) * 0.567f // The text size is 56.7% of the small text box height

            var centerX = (boxLeft + (boxRight - boxLeft) / 2).toInt()
            var centerY = (boxTop + (boxBottom - boxTop) / 2).toInt()
            // Same label and centering as in the RTL branch.
            drawCenteredText(canvas, centerX, centerY, StringDecoder.decode("", ""))

            // Draw text box at the bottom
            var bottomTextLeft = measuredHeight * itemRatio + measuredWidth * 0.031f
            var bottomTextTop = currentTop + measuredHeight * itemRatio * 0.575f
            // In LTR the lower bar starts after the square and its gap and runs 0.68 of the width
            // to the right.
            var bottomTextRight =
                measuredHeight * itemRatio + measuredWidth * 0.031f + measuredWidth * 0.68f
            var bottomTextBottom = currentTop + measuredHeight * itemRatio
            canvas.drawRoundRect(
                bottomTextLeft,
                bottomTextTop,
                bottomTextRight,
                bottomTextBottom,
                cornerRadius,
                cornerRadius,
                bgPaint
            )

            // Draw avatar
            var avatarLeft = measuredWidth * 0.167f
            var avatarTop = currentTop + measuredHeight * 0.252f
            // In LTR the bounds are given directly as fractions of the width, matching the RTL
            // values.
            var avatarRight = measuredWidth * 0.833f
            var avatarBottom = currentTop + measuredHeight * 0.252f + measuredHeight * lineRatio
            canvas.drawRoundRect(avatarLeft, avatarTop, avatarRight, avatarBottom, cornerRadius, cornerRadius, bgPaint)
        }
    }
}
