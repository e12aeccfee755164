/*
 * ImageView that draws its image as a circle or rounded rectangle on a filled border shape. onDraw
 * turns the drawable into a bitmap and crops its centre to a square. It then scales that square to
 * the content size less one border on each side, fills the border shape with borderColor, and
 * paints the scaled bitmap through a shader shifted inward by the border width. Shape, radius,
 * border colour and width are read once from styled attributes in the constructor. onMeasure takes
 * both sizes straight from the measure specs.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import core.RoundRecStyleable;

public class RoundRecImageView extends AppCompatImageView {
    public final Paint bitmapPaint;
    public final Paint borderPaint;
    public final float cornerRadius;
    public final boolean circleShape;
    public final int borderColor;
    public final int borderWidth;

    public RoundRecImageView(Context context) {
        this(context, null);
    }

    public RoundRecImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundRecImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // onDraw never calls the superclass and paints its own bitmap, so this scale type does not
        // shape the output.
        setScaleType(ImageView.ScaleType.FIT_XY);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, RoundRecStyleable.attrs, i, 0);
        // Indexes into RoundRecStyleable.attrs: 3 corner radius, 2 circle flag, 0 border colour
        // (default -1), 1 border width; the others default to 0 or false.
        this.cornerRadius = obtainStyledAttributes.getDimensionPixelSize(3, 0);
        this.circleShape = obtainStyledAttributes.getBoolean(2, false);
        this.borderColor = obtainStyledAttributes.getColor(0, -1);
        this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(1, 0);
        obtainStyledAttributes.recycle();
        Paint paint = new Paint();
        this.bitmapPaint = paint;
        paint.setAntiAlias(true);
        Paint paint2 = new Paint();
        this.borderPaint = paint2;
        paint2.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Bitmap bitmap;
        // Content size comes from the canvas, not the view, less padding on both sides.
        int contentWidth = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            bitmap = null;
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // a colour or shape has no size of its own: it is drawn at the content's size
            Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : contentWidth,
                    drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : contentHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas2.getWidth(), canvas2.getHeight());
            drawable.draw(canvas2);
            bitmap = createBitmap;
        }
        // Without a drawable nothing is drawn, not even the border.
        if (bitmap == null) {
            return;
        }
        int width2 = bitmap.getWidth();
        int height = bitmap.getHeight();
        int min = Math.min(width2, height);
        int cropX = 0;
        int cropY;
        // For a 400x300 bitmap, cropX = 50 and cropY = 0, keeping the middle 300x300 square; a
        // tall bitmap is cropped vertically instead.
        if (width2 > height) {
            cropX = (width2 - height) / 2;
            cropY = 0;
        } else {
            cropY = (height - width2) / 2;
        }
        // Center-crop to a square before scaling into the content area
        Bitmap createBitmap2 = Bitmap.createBitmap(bitmap, cropX, cropY, min, min);
        int width3 = createBitmap2.getWidth();
        int height2 = createBitmap2.getHeight();
        int border = this.borderWidth;
        int doubleBorder = border * 2;
        Matrix matrix = new Matrix();
        // Stretches the square to the content less a border on each side, so a non-square view
        // distorts the image: 200x100 content with a 10 px border scales a 300 square by 0.6 and
        // about 0.27, to 180x80.
        matrix.postScale((float) (contentWidth - doubleBorder) / width3, (float) (contentHeight - doubleBorder) / height2);
        Bitmap createBitmap3 = Bitmap.createBitmap(createBitmap2, 0, 0, width3, height2, matrix, true);
        int width4 = createBitmap3.getWidth();
        int height3 = createBitmap3.getHeight();
        Paint paint = this.borderPaint;
        paint.setColor(this.borderColor);
        paint.setStrokeWidth(border);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (this.circleShape) {
            // Centred in the content, with the radius reduced by half the border: 200x100 content
            // and a 10 px border give centre (100, 50) and radius 45. Its fill lies under the
            // image circle drawn next.
            canvas.drawCircle(contentWidth / 2, contentHeight / 2, (Math.min(contentWidth, contentHeight) / 2) - (border / 2), paint);
            Paint paint2 = this.bitmapPaint;
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            paint2.setShader(new BitmapShader(createBitmap3, tileMode, tileMode));
            canvas.translate(border, border);
            // After shifting by the border, the image circle's radius is half the scaled bitmap's
            // smaller side, so the border shows as a ring around it.
            canvas.drawCircle(width4 / 2, height3 / 2, Math.min(width4, height3) / 2, paint2);
            return;
        }
        // Inset by half the border so the stroke's outer edge reaches the content edge.
        RectF rectF = new RectF(border / 2, border / 2, contentWidth - (border / 2), contentHeight - (border / 2));
        float radius = this.cornerRadius;
        canvas.drawRoundRect(rectF, radius, radius, paint);
        Paint paint3 = this.bitmapPaint;
        Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
        paint3.setShader(new BitmapShader(createBitmap3, tileMode2, tileMode2));
        RectF rectF2 = new RectF(0.0f, 0.0f, width4, height3);
        canvas.translate(border, border);
        // Uses the same cornerRadius as the border shape, inset by the border width via the
        // translate above.
        canvas.drawRoundRect(rectF2, radius, radius, paint3);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Ignores the spec mode and the drawable's own size, so wrap_content receives the full
        // available size.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.MeasureSpec.getSize(i2));
    }
}
