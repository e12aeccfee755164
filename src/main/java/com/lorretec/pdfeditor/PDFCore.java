package com.lorretec.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;

/**
 * The PDF engine: opens a file, tells and checks its password, counts and draws pages, and writes a
 * copy (createPdf). Works over pdfbox-android.
 */
public class PDFCore {
    private final PageSizeRepository repository = new PageSizeRepository();

    public PageSizeRepository getRepository() {
        return repository;
    }

    public final Context context;
    public final String path;
    public PDDocument document;
    public PDFRenderer renderer;
    public boolean passwordNeeded;

    public PDFCore(Context context, String path) {
        this.context = context;
        this.path = path;
        if (context != null) {
            PDFBoxResourceLoader.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        if (path == null) {
            return;
        }
        try {
            open("");
        } catch (InvalidPasswordException e) {
            passwordNeeded = true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void open(String password) throws Exception {
        PDDocument doc = PDDocument.load(new File(path), password);
        if (document != null) {
            document.close();
        }
        document = doc;
        renderer = new PDFRenderer(doc);
    }

    public boolean needsPassword() {
        return passwordNeeded && document == null;
    }

    /** True when the password opens the document (which then stays open). */
    public boolean authenticatePassword(String password) {
        if (document != null) {
            return true;
        }
        try {
            open(password == null ? "" : password);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getFormatPassword(String password) {
        return password == null ? "" : password;
    }

    public int countPages() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    /** Page size in points, as shown (rotation applied). */
    public synchronized PointF getPageSize(int page) {
        PDPage p = document.getPage(page);
        PDRectangle box = p.getCropBox();
        int rotation = p.getRotation();
        if (rotation == 90 || rotation == 270) {
            return new PointF(box.getHeight(), box.getWidth());
        }
        return new PointF(box.getWidth(), box.getHeight());
    }

    /**
     * Draws into bitmap the part (patchX, patchY, patchW, patchH) of page drawn at pageW x pageH
     * pixels.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY,
                                      int patchW, int patchH, CoreSession session) {
        if (document == null || session == null || session.aborted) {
            return;
        }
        try {
            PointF size = getPageSize(page);
            float scale = pageW / size.x;
            Bitmap full = renderer.renderImage(page, scale);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFFFFFFFF);
            canvas.drawBitmap(full, -patchX, -patchY, null);
            full.recycle();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void updatePage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY,
                           int patchW, int patchH, CoreSession session) {
        drawPage(bitmap, page, pageW, pageH, patchX, patchY, patchW, patchH, session);
    }

    public synchronized void onDestroy() {
        try {
            if (document != null) {
                document.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        document = null;
        renderer = null;
    }

    /**
     * Writes an unprotected copy of src to out, opened with password. Returns the page count of the
     * copy, 0 when it could not be written.
     */
    public static int createPdf(String src, String out, String password, boolean keep, PDFListener listener) {
        try (PDDocument doc = PDDocument.load(new File(src), password == null ? "" : password)) {
            doc.setAllSecurityToBeRemoved(true);
            doc.save(new File(out));
            return doc.getNumberOfPages();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** One drawing run; abort() makes the draws that use it stop. */
    public class CoreSession {
        public boolean aborted;

        public void abort() {
            aborted = true;
        }
    }

    public class Cookie extends CoreSession {
    }
}
