package com.lorretec.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import page.PageSize;

/** A PDF page in the reader, drawn by PDFCore. */
public class PDFPageView extends PageView {
    public final PDFCore core;

    public PDFPageView(Context context, PDFCore core) {
        super(context);
        this.core = core;
    }

    /** Shows page at its size in the reader and draws it in the background. */
    public void setPage(int page, PageSize size) {
        this.page = page;
        pageImage.setImageBitmap(null);
        renderSize = new Point(size.width, size.height);
        requestLayout();
        if (size.width > 0 && size.height > 0) {
            render(size.width, size.height);
        }
    }

    @Override
    public CoreTask<Void, Boolean> createRenderRect(Bitmap bitmap, int pageW, int pageH, int x, int y, int w, int h) {
        return new DrawPageTask(this, core, bitmap, pageW, pageH, x, y, w, h);
    }

    /** A patch drawn by the refresh and update tasks: the page is current again. */
    public static void finishPatch(PDFPageView view) {
        view.dirty = false;
    }
}
