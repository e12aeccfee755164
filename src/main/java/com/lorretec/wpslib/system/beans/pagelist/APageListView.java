package com.lorretec.wpslib.system.beans.pagelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import e6.PageScroller;
import f6.PageListener;

/** Pages of a document one under another: each page a white sheet holding its text lines. */
public class APageListView extends ScrollView {
    public final LinearLayout pageContainer;
    public int gap;
    /** The gap between pages of the last list made (the scroll handle's track uses it). */
    public static int pageSpacing;
    /** The page the scroll handle was last dragged to (0-based). */
    public int currentPage;
    public final PageScroller pageScroller = new PageScroller(this);
    public final PageAdapter adapter = new PageAdapter();
    public final PageProvider pageProvider = new PageProvider();
    public boolean zoomResetting;
    public boolean isScaling;
    public float lastZoom = 1f;
    public float baseZoom = 1f;
    private PageListener scrollHandleListener;
    /** Told when a page is tapped. */
    public View.OnClickListener onItemClickListener;
    private listeners.BooleanCallback loadDataListener;

    /** Page height over page width (slides), or 0 when a page is as tall as its text. */
    public final float pageRatio;

    public APageListView(Context context, List<List<String>> pages, float pageRatio) {
        super(context);
        this.pageRatio = pageRatio;
        setBackgroundColor(Color.parseColor("#FFF7FDF8"));
        float density = getResources().getDisplayMetrics().density;
        gap = (int) (8 * density);
        pageSpacing = gap;
        int pad = (int) (16 * density);
        pageContainer = new LinearLayout(context);
        pageContainer.setOrientation(LinearLayout.VERTICAL);
        for (List<String> lines : pages) {
            LinearLayout page = new LinearLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    int height = (int) (getMeasuredWidth() * APageListView.this.pageRatio);
                    if (height > getMeasuredHeight())
                        setMeasuredDimension(getMeasuredWidth(), height);
                }
            };
            page.setOrientation(LinearLayout.VERTICAL);
            page.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(v);
            });
            page.setBackgroundColor(Color.WHITE);
            page.setPadding(pad, pad, pad, pad);
            for (String line : lines) {
                TextView text = new TextView(context);
                text.setText(line);
                text.setTextColor(Color.BLACK);
                page.addView(text);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, gap, gap, 0);
            pageContainer.addView(page, lp);
        }
        addView(pageContainer);
    }

    public int getPageCount() {
        return pageContainer.getChildCount();
    }

    /** The page last gone to (0-based) until the list is scrolled on: the list cannot always bring its top up. */
    private int pageGoneTo = -1;

    /** The 1-based number of the page gone to, or else of the page at the top of the view. */
    public int getCurrentPageNumber() {
        if (pageGoneTo >= 0)
            return pageGoneTo + 1;
        int y = getScrollY();
        for (int i = 0; i < pageContainer.getChildCount(); i++) {
            View page = pageContainer.getChildAt(i);
            if (page.getBottom() > y)
                return i + 1;
        }
        return Math.max(1, getPageCount());
    }

    /** Scrolls to the page at the 0-based index. */
    public void scrollToPage(int index) {
        View child = pageContainer.getChildAt(index);
        if (child == null)
            return;
        scrollTo(0, child.getTop());
        pageGoneTo = index;
        // told also when the list cannot scroll (its pages all fit, or it is already at its end)
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
    }

    /** The 0-based index of the current page (getCurrentPageNumber). */
    public int getCurrentIndex() {
        return getCurrentPageNumber() - 1;
    }

    public int getCurrentPosition() {
        return getCurrentIndex();
    }

    public View getCurrentPageView() {
        return pageContainer.getChildAt(getCurrentIndex());
    }

    /** Pages are shown whole, so the list never stops short of its end. */
    public boolean reachedEnd() {
        return false;
    }

    public int overlapPageTotal(int pageCount) {
        return pageCount;
    }

    public void setScrollHandleListener(PageListener listener) {
        scrollHandleListener = listener;
    }

    /** Told when the pages are loaded: they are all read before the list is made, so once it is shown. */
    public void setLoadDataListener(listeners.BooleanCallback listener) {
        loadDataListener = listener;
        if (listener != null)
            post(() -> listener.applyVisibility(true));
    }

    public void setGridLayout(boolean grid) {
    }

    /** Pages are drawn at one size: every zoom is 1. */
    public boolean isFitWidth() {
        return true;
    }

    public float getFitZoom(int mode) {
        return 1f;
    }

    public float getPageZoom(int page) {
        return 1f;
    }

    public float getZoom() {
        return 1f;
    }

    public void setZoom(float zoom, boolean relayout) {
        lastZoom = zoom;
    }

    public void relayoutFitWidth() {
        requestLayout();
    }

    public void relayoutFitPage(boolean scroll) {
        requestLayout();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt)
            pageGoneTo = -1;
        if (scrollHandleListener == null)
            return;
        int range = pageContainer.getHeight() - getHeight();
        float percent = range > 0 ? (float) t / range : 0f;
        scrollHandleListener.onScrollChanged(getCurrentPageNumber(), percent, false, t);
    }

    private boolean inverted;

    public boolean isInverted() {
        return inverted;
    }

    /** Draws the pages with their colours inverted (dark pages, light text). */
    public void invertColors(boolean invert) {
        inverted = invert;
        if (!invert) {
            setLayerType(LAYER_TYPE_NONE, null);
            return;
        }
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(new float[] {
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 }));
        setLayerType(LAYER_TYPE_HARDWARE, paint);
    }

    public void restoreColors() {
        invertColors(false);
    }

    /** The page count the scroll handle reads. */
    public final class PageAdapter {
        public int getCount() {
            return getPageCount();
        }
    }

    /** A page's bounds, and the page drawn to a bitmap (thumbnails). */
    public final class PageProvider {
        public Rect getPageRect(int page) {
            View child = pageContainer.getChildAt(page);
            if (child == null || child.getWidth() == 0)
                return new Rect(0, 0, 300, 400);
            return new Rect(0, 0, child.getWidth(), child.getHeight());
        }

        public Bitmap renderPage(float scale, int page) {
            View child = pageContainer.getChildAt(page);
            if (child == null || child.getWidth() == 0)
                return null;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (child.getWidth() * scale)),
                    Math.max(1, (int) (child.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            child.draw(canvas);
            return bitmap;
        }
    }
}
