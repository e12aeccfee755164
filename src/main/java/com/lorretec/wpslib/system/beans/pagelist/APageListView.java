package com.lorretec.wpslib.system.beans.pagelist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/** Pages of a document one under another: each page a white sheet holding its text lines. */
public class APageListView extends ScrollView {
    public final LinearLayout pageContainer;
    public int pageSpacing;

    /** Page height over page width (slides), or 0 when a page is as tall as its text. */
    public final float pageRatio;

    public APageListView(Context context, List<List<String>> pages, float pageRatio) {
        super(context);
        this.pageRatio = pageRatio;
        setBackgroundColor(Color.parseColor("#FFF7FDF8"));
        float density = getResources().getDisplayMetrics().density;
        pageSpacing = (int) (8 * density);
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
            lp.setMargins(pageSpacing, pageSpacing, pageSpacing, 0);
            pageContainer.addView(page, lp);
        }
        addView(pageContainer);
    }

    public int getPageCount() {
        return pageContainer.getChildCount();
    }

    /** The 1-based number of the page at the top of the view. */
    public int getCurrentPageNumber() {
        int y = getScrollY();
        for (int i = 0; i < pageContainer.getChildCount(); i++) {
            View page = pageContainer.getChildAt(i);
            if (page.getBottom() > y)
                return i + 1;
        }
        return Math.max(1, getPageCount());
    }

    /** Scrolls to the 1-based page. */
    public void scrollToPage(int page) {
        View child = pageContainer.getChildAt(page - 1);
        if (child != null)
            scrollTo(0, child.getTop());
    }
}
