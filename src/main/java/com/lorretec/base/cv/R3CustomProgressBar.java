/*
 * Draws a horizontal progress bar as one filled rounded rectangle with 6 px corners, whose length
 * is progress out of 100 of the view width. setProgress drops negative values, caps at 100 and
 * triggers a redraw. setColorProgress only changes the color used by the next draw. The fill grows
 * from the left, or from the right when the locale was right-to-left at construction.
 */
package com.lorretec.base.cv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.share.AppUtils;

import pdfreader.pdfviewer.free.officetool.R;

public class R3CustomProgressBar extends View {
  public float progress = 0.0F;
  
  public final int max = 100;
  
  public Paint paint;
  
  public int color = 0;
  
  public final boolean rightToLeft;
  
  public R3CustomProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Read once here, so a later locale change does not flip the direction.
    this.rightToLeft = AppUtils.isRtlLocale(context);
    this.color = context.getColor(R.color.color_100_0076FF);
    Paint paint = new Paint();
    this.paint = paint;
    paint.setAlpha(255);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setDither(true);
    this.paint.setAntiAlias(true);
  }
  
  public float getProgress() {
    return this.progress;
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    float height = getHeight();
    Paint paint = this.paint;
    int progressColor = this.color;
    paint.setColor(progressColor);
    // Example: progress 25 on a 400 px wide view gives 100 px, drawn over 0 to 100, or over 300 to
    // 400 right-to-left.
    float progressWidth = this.progress / this.max * width;
    // In right-to-left layouts the bar grows from the right edge.
    if (this.rightToLeft) {
      canvas.drawRoundRect(getWidth() - progressWidth, 0.0F, getWidth(), height, 6.0F, 6.0F, this.paint);
      return;
    } 
    canvas.drawRoundRect(0.0F, 0.0F, progressWidth, height, 6.0F, 6.0F, this.paint);
  }
  
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    View.MeasureSpec.getSize(heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void setColorProgress(int color) {
    this.color = color;
  }
  
  public void setProgress(float value) {
    if (value < 0.0F)
      return; 
    int limit = this.max;
    // Values at or above 100 are stored as exactly 100, so the bar never exceeds the view width.
    if (value >= limit)
      value = limit; 
    this.progress = value;
    invalidate();
  }
}
