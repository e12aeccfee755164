/*
 * Runs the core task off the UI thread through RenderTask, then shows the bitmap only when the
 * task reported true.
 */
package app.provider;

import android.graphics.Bitmap;

import com.lorretec.pdfeditor.CoreTask;
import com.lorretec.pdfeditor.PageView;

/** Draws a page's bitmap through its core task, then shows it in the page view. */
public final class PageBitmapRenderTask extends RenderTask {
    public final PageView pageView;
    public final CoreTask<Void, Boolean> task;
    public final Bitmap bitmap;
    public final int page;

    public PageBitmapRenderTask(PageView pageView, CoreTask<Void, Boolean> task, Bitmap bitmap) {
        this.pageView = pageView;
        this.task = task;
        this.bitmap = bitmap;
        // Remembers the page at creation; if the view is reused for another page before drawing
        // finishes, onPostExecute skips the stale bitmap.
        this.page = pageView.getPage();
    }

    @Override
    public Boolean doInBackground() {
        return task.doInBackground(task.core);
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (Boolean.TRUE.equals(result) && pageView.getPage() == page) {
            pageView.setPageBitmap(bitmap);
        }
    }
}
