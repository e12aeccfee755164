/*
 * Span that replaces a text range with the same characters drawn at a fixed size and centred
 * vertically in the line. getSize measures the range with a copy of the paint set to that size, so
 * layout reserves the matching width. draw repeats the copy before painting.
 */
package app.share;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public final class TextSizeSpan extends ReplacementSpan {

    public final float textSize;

    public TextSizeSpan(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        // Copying keeps the size change out of the shared paint used for the rest of the line.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(this.textSize);

        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Shifts the baseline so the glyph centre, (2y + ascent + descent) / 2, lands on the line
        // centre, (top + bottom) / 2. Example: y=40, ascent=-20, descent=6, top=10, bottom=50
        // gives 33 - 30 = 3, so the text is drawn at baseline 37.
        int transY = (y + y + metrics.descent + metrics.ascent) / 2 - (bottom + top) / 2;
        y -= transY;
        canvas.drawText(charSequence.toString(), x, (float) y, textPaint);
    }

    /**
     * The font-metrics argument is left untouched, so line height comes from the surrounding text,
     * not from the span's size.
     */
    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt s) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(this.textSize);

        return (int) textPaint.measureText(charSequence.toString());
    }
}
