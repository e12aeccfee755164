package span;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws its text in a font (the app's bundled typeface) with a style (Typeface.BOLD ...); without a font, the
 * current one in that style. The third argument is kept as given (its meaning was not kept by the shrunk build).
 */
public final class StyledSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final int style;
    public final int flags;

    public StyledSpan(Typeface typeface, int style, int flags) {
        this.typeface = typeface;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        Typeface base = typeface != null ? typeface : paint.getTypeface();
        Typeface face = Typeface.create(base, style);
        int missing = style & ~face.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(face);
    }
}
