/*
 * Supplies page sizes in whole units from the sizes recorded in the core's repository. It falls
 * back to 300 by 400 when there is no core or thumbnail bar, or when the page has no recorded
 * size.
 */
package app.pdf.tasks;

import android.graphics.Point;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import app.model.PageSize;
import listener.PageSizeFactory;

public final class PageSizeProvider implements PageSizeFactory {
    public final BasePDFBrowserActivity activity;

    public PageSizeProvider(BasePDFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Point getPageSize(int pageIndex) {
        BasePDFBrowserActivity activity = this.activity;
        boolean needsUpdate = activity.core != null && activity.thumbnailBar != null;
        if (needsUpdate) {
            PageSize pageSize = activity.core.getRepository().pageSizes.get(pageIndex);
            if (pageSize != null) {
                // Casting truncates, so 595.3 by 841.9 becomes 595 by 841.
                return new Point((int) pageSize.width, (int) pageSize.height);
            }
        }

        return new Point(300, 400);
    }
}
