/*
 * Extends the PDF core to draw page 0 into a new bitmap sized to cover a requested box, for use as
 * a document thumbnail.
 */
package app.pdfreader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.lorretec.pdfeditor.PDFCore;

public final class ThumbnailRenderer extends PDFCore {
    public Bitmap bitmap;

    protected ThumbnailRenderer() {
        super((Context)null, null);
    }

    public ThumbnailRenderer(Context context, String path) {
        super(context, path);
    }

    public Bitmap renderThumbnail(int width, int height) throws RuntimeException {
        PointF size = this.getPageSize(0);
        // The larger ratio makes the bitmap cover both dimensions; for example, a 600 by 800 page
        // with a 144 by 170 box gives scale 0.24 and a 144 by 192 bitmap.
        float scale = Math.max((float)width / size.x, (float)height / size.y);
        Point dims = new Point((int)(size.x * scale), (int)(size.y * scale));
        this.bitmap = Bitmap.createBitmap(dims.x, dims.y, Bitmap.Config.ARGB_8888);
        this.drawPage(this.bitmap, 0, dims.x, dims.y, 0, 0, dims.x, dims.y, new PDFCore.CoreSession());
        return this.bitmap;
    }
}
