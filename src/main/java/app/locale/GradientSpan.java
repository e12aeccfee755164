/*
 * Draws its text range with a horizontal linear gradient running from the first color to the last
 * across the text's measured width. getSize copies the paint's font metrics so the line height is
 * unchanged.
 */
package app.locale;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public final class GradientSpan extends ReplacementSpan {

    public final int firstColor;
    public final int lastColor;
    /**
     * Cached by getSize but not read by draw, which measures the text again.
     */
    public int width;

    public GradientSpan(int firstColor, int lastColor) {
        this.firstColor = firstColor;
        this.lastColor = lastColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        this.width = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
        // fm may be null when the caller only needs the width.
        if (fm != null) {
            fm.top = paintFm.top;
            fm.ascent = paintFm.ascent;
            fm.descent = paintFm.descent;
            fm.bottom = paintFm.bottom;
        }
        return this.width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (paint != null) {
            float measureText;
            if (text == null || text.length() <= start || text.length() < end) {
                // An out-of-range start or end gives width 0, so the gradient collapses to a
                // single point at x.
                measureText = 0.0f;
            } else {
                measureText = paint.measureText(text.toString().substring(start, end));
            }
            // For example, x=10 and width 90 give a gradient from 10 to 100, repeating beyond that
            // span. The shader stays set on the passed paint after drawing.
            paint.setShader(new LinearGradient(x, 0.0f, x + measureText, 0.0f, firstColor, lastColor, Shader.TileMode.REPEAT));
            canvas.drawText(text, start, end, x, y, paint);
        }

    }
}
