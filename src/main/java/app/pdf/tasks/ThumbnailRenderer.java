/*
 * Produces page thumbnails for load requests. When a cached bitmap exists for the file path, that
 * bitmap is used. Otherwise the page is rendered scaled to fit the target box, delivered, and then
 * saved to the cache. Failures go to the request owner's listener.
 */
package app.pdf.tasks;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;
import com.lorretec.thumbnail.ThumbnailCache;

import loading.LoadListener;
import loading.LoadRequest;

public final class ThumbnailRenderer implements LoadListener {
    public final BasePDFBrowserActivity activity;

    public ThumbnailRenderer(BasePDFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void renderThumbnail(int pageIndex, int cacheWidth, int cacheHeight, int targetWidth, int targetHeight, LoadRequest request) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        // With no core, or with the activity closing, the request gets no reply at all.
        if (basePDFBrowserActivity.core == null || basePDFBrowserActivity.isFinishing() || basePDFBrowserActivity.isDestroyed()) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(basePDFBrowserActivity.filePath)) {
                // The cache is consulted only when a file path is set, and a failed load falls
                // through to rendering.
                if (ThumbnailCache.exists(pageIndex, 0, 0, basePDFBrowserActivity.filePath)) {
                    Bitmap cached = ThumbnailCache.load(pageIndex, cacheWidth, cacheHeight, basePDFBrowserActivity.filePath);
                    if (cached != null) {
                        cached.getWidth();
                        cached.getHeight();
                        request.onLoaded(cached, pageIndex);
                        return;
                    }
                }
            }
            PointF pageSize = basePDFBrowserActivity.core.getPageSize(pageIndex);
            // Records each rendered page's size in the core's repository.
            basePDFBrowserActivity.core.getRepository().savePageSize(pageIndex, pageSize);
            int pageWidth = (int) pageSize.x;
            int pageHeight = (int) pageSize.y;
            float scaledWidth = ((float) pageWidth) * 1.0f;
            float scaledHeight = 1.0f * ((float) pageHeight);
            // A second page-size point is fetched so its fields can be overwritten with the fitted
            // size.
            PointF pointF2 = basePDFBrowserActivity.core.getPageSize(pageIndex);
            // Fit the page into the target box, keeping its aspect ratio
            if (scaledWidth / ((float) targetWidth) > scaledHeight / ((float) targetHeight)) {
                pointF2.set((float) targetWidth, scaledHeight / ((float) pageWidth) * ((float) targetWidth));
            } else {
                // Example: a 600x800 page in a 150x150 target compares 4 with 5.33, so this branch
                // fits the height. The width becomes 600/800*150 = 112.5, giving a 112x150 bitmap.
                pointF2.set(scaledWidth / ((float) pageHeight) * ((float) targetHeight), (float) targetHeight);
            }
            Bitmap createBitmap = Bitmap.createBitmap((int) pointF2.x, (int) pointF2.y, Bitmap.Config.ARGB_8888);
            basePDFBrowserActivity.core.drawPage(createBitmap, pageIndex, (int) pointF2.x, (int) pointF2.y, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), basePDFBrowserActivity.core.new Cookie());
            // The bitmap is handed to the request before it is written to the cache.
            request.onLoaded(createBitmap, pageIndex);
            ThumbnailCache.save(basePDFBrowserActivity.filePath, pageIndex, createBitmap);
        } catch (Exception e) {
            request.owner.listener.onError(e, pageIndex);
        }
    }
}
