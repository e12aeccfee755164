package app.provider;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;

import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.PageView;
import com.lorretec.pdfeditor.model.FitMode;

import page.PageSize;

/** The pages' sizes in the reader: each page's size in points, fitted to the view by fitMode. */
public final class PageSizeRepository {
    public final PDFCore core;
    public final SparseArray<PageSize> pageSizes = new SparseArray<>();
    public FitMode fitMode;
    public int viewWidth;
    public int viewHeight;

    public PageSizeRepository(PDFCore core) {
        this.core = core;
    }

    /** The size of page, read from the document the first time. */
    public synchronized PageSize get(int page) {
        PageSize size = pageSizes.get(page);
        if (size == null) {
            PointF points = core.getPageSize(page);
            size = new PageSize(page, points.x, points.y);
            recalculate(size);
            pageSizes.put(page, size);
        }
        return size;
    }

    /** Fits the page into the view: to its width, its height, or wholly inside it (ANY). */
    public void recalculate(PageSize size) {
        Point view = PageView.viewSize;
        int w = viewWidth > 0 ? viewWidth : (view != null ? view.x : 0);
        int h = viewHeight > 0 ? viewHeight : (view != null ? view.y : 0);
        float byWidth = w / size.pointWidth;
        float byHeight = h / size.pointHeight;
        if (fitMode == FitMode.HEIGHT) {
            size.scale = byHeight;
        } else if (fitMode == FitMode.ANY) {
            size.scale = Math.min(byWidth, byHeight);
        } else {
            size.scale = byWidth;
        }
        size.width = (int) (size.pointWidth * size.scale);
        size.height = (int) (size.pointHeight * size.scale);
    }
}
