/*
 * Records each page's width and height, taken from a PointF, in a concurrent map keyed by page
 * index.
 */
package com.lorretec.pdfeditor;

import android.graphics.PointF;

import java.util.concurrent.ConcurrentHashMap;

import app.model.PageSize;

/** Page sizes read so far, by page index. */
public final class PageSizeRepository {
    public final ConcurrentHashMap<Integer, PageSize> pageSizes = new ConcurrentHashMap<>();

    public void savePageSize(int pageIndex, PointF size) {
        // Saving the same index again replaces its earlier size.
        pageSizes.put(pageIndex, new PageSize(size.x, size.y));
    }
}
