package app.provider;

import android.graphics.Point;

import com.lorretec.pdfeditor.PageView;

/**
 * Draws a page again into its page view (PageLoadTask, after the page changed): at the view's
 * render size, through PageView.render, as PDFPageView.setPage draws it. Nothing is done
 * when the view shows another page or has no size yet.
 */
public final class PageViewTask implements Runnable {
    public final PageView pageView;
    public final int page;

    public PageViewTask(PageView pageView, int page) {
        this.pageView = pageView;
        this.page = page;
    }

    @Override
    public void run() {
        Point size = pageView.renderSize;
        if (pageView.getPage() != page || size == null || size.x <= 0 || size.y <= 0) {
            return;
        }
        pageView.render(size.x, size.y);
    }
}
