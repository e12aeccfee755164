/*
 * Forwards scroll-handle start and finish events to the activity, depending on the stored view
 * type.
 */
package app.pdf.tasks;

import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.pdfeditor.viewer.data.ViewType;

import app.pdfreader.util.ViewTypeStore;

public final class ScrollHandleListener implements PdfScrollHandle.ScrollListener {
    public final BasePDFBrowserActivity activity;

    public ScrollHandleListener(BasePDFBrowserActivity activity) {
        this.activity = activity;
    }

    public void onScrollFinished() {
        ViewType viewType = ViewTypeStore.Companion.getInstance(this.activity).getViewType();
        // Finish is forwarded in continuous mode, and in page-by-page mode only when the document
        // has exactly one page, with a missing core counting as zero pages. Other view types
        // forward nothing.
        if (!ViewType.CONTINUOUS.equals(viewType)) {
            if (!ViewType.PAGE_BY_PAGE.equals(viewType)) {
                return;
            }
            PDFCore core = this.activity.core;
            if ((core != null ? core.countPages() : 0) != 1) {
                return;
            }
        }
        this.activity.onReaderScrollFinished();
    }

    public void onScrollStarted() {
        ViewType viewType = ViewTypeStore.Companion.getInstance(this.activity).getViewType();
        // Start is forwarded only in continuous mode.
        if (ViewType.CONTINUOUS.equals(viewType)) {
            this.activity.onReaderScrollStarted();
        }
    }
}
