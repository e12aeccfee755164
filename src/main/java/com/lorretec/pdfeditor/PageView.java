package com.lorretec.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.provider.PageBitmapRenderTask;
import listener.OnEnterEditModeListener;
import listener.OnPageOperateListener;

/**
 * One page in ReaderView: measured at its render size when asked without limits (ReaderView.measurePage
 * then scales it by the zoom), showing the page bitmap drawn for it.
 */
public abstract class PageView extends ViewGroup {
    /** The size of the reader, set by ReaderView.onSizeChanged. */
    public static Point viewSize;

    public Context appContext;
    public final ImageView pageImage;
    public Point renderSize;
    public float zoomScale = 1f;
    public boolean dirty;
    public int page = -1;
    public OnPageOperateListener pageOperateListener;
    public OnEnterEditModeListener enterEditModeListener;

    public PageView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        pageImage = new ImageView(context);
        pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(pageImage);
        setBackgroundColor(0xFFFFFFFF);
    }

    public int getPage() {
        return page;
    }

    public void setOnPageOperateListener(OnPageOperateListener listener) {
        pageOperateListener = listener;
    }

    public void setEnterEditMode(OnEnterEditModeListener listener) {
        enterEditModeListener = listener;
    }

    public void updateSize(Point size, float scale) {
        renderSize = size;
        dirty = true;
    }

    /** The task that draws the patch (x, y, w, h) of this page drawn at pageW x pageH into bitmap. */
    public abstract CoreTask<Void, Boolean> createRenderRect(Bitmap bitmap, int pageW, int pageH, int x, int y, int w, int h);

    /** Draws the whole page into a new width x height bitmap in the background; the bitmap is shown when done. */
    public void render(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new PageBitmapRenderTask(this, createRenderRect(bitmap, width, height, 0, 0, width, height), bitmap)
                .executor.execute();
    }

    public void setPageBitmap(Bitmap bitmap) {
        pageImage.setImageBitmap(bitmap);
        dirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (renderSize == null ? 0 : renderSize.x) : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (renderSize == null ? 0 : renderSize.y) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        pageImage.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        pageImage.layout(0, 0, r - l, b - t);
    }
}
