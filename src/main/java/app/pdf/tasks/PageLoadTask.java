/*
 * Gives the activity's current page view the application context, then posts a PageViewTask for
 * that view and the given page index on the event bus.
 */
package app.pdf.tasks;

import com.lorretec.pdfeditor.PageView;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import event.EventBus;
import app.provider.PageViewTask;

public final class PageLoadTask implements Runnable {
    public final BasePDFBrowserActivity activity;
    public final int pageIndex;

    public PageLoadTask(BasePDFBrowserActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        // int itemCount = BasePDFBrowserActivity.instanceCount; (a static of the lost activity read into an unused local)
        PageView pageView = this.activity.getCurrentPageView();
        if (pageView != null) {
            int pageIndex = this.pageIndex;
            // Nothing is posted when no page view is current or when the index is negative.
            if (pageIndex >= 0) {
                pageView.appContext = this.activity.getApplicationContext();
                EventBus.getInstance().post(new PageViewTask(pageView, pageIndex));
            }
        }
    }
}
