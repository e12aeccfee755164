/*
 * Opens PDFs made by TestPdfs with PDFCore and checks page count, page size, rendering, password
 * handling and createPdf. The first test renders the third page into a 200x300 bitmap, one pixel
 * per point, and samples pixels against the box and text line each generated page carries. A
 * locked file counts zero pages until authenticatePassword succeeds, and createPdf returns 0 for a
 * wrong password and the page count once the source opens.
 */
package com.lorretec.pdfeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class PDFCoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensCountsAndDrawsPages() throws Exception {
        File file = TestPdfs.make(tmp.getRoot(), "three.pdf", 3, null);
        PDFCore core = new PDFCore(context, file.getPath());
        assertFalse(core.needsPassword());
        assertEquals(3, core.countPages());
        // Every generated page is 200 by 300 points, so index 1 has width 200.
        assertEquals(200f, core.getPageSize(1).x, 0.01f);

        // page 3 at 200x300 px: the black box is 100 wide and 90 high from the bottom
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // Index 2 is the third page, drawn into the whole 200x300 bitmap with a fresh CoreSession.
        core.drawPage(bitmap, 2, 200, 300, 0, 0, 200, 300, core.new CoreSession());
        // PDF y runs up from the bottom and bitmap y runs down: the third page's box spans x 0 to
        // 100 and PDF y 0 to 90, which is bitmap rows 210 to 300, so (50,250) lies inside it,
        // (150,250) to its right and (50,150) above it.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 250));
        assertEquals(Color.WHITE, bitmap.getPixel(150, 250));
        assertEquals(Color.WHITE, bitmap.getPixel(50, 150));
        // the text line at its top, in a standard font (its metrics come from pdfbox-android's assets)
        int dark = 0;
        // The text baseline sits at PDF y 260, which is bitmap row 40, so the 28 pt bold glyphs
        // fall mostly in the top 50 rows; pixels with a red channel below 128 there count as dark.
        for (int y = 0; y < 50; y++) for (int x = 0; x < 200; x++) if (Color.red(bitmap.getPixel(x, y)) < 128) dark++;
        assertTrue("no text drawn", dark > 50);
        core.onDestroy();
    }

    @Test
    public void passwordIsNeededAndChecked() throws Exception {
        File file = TestPdfs.make(tmp.getRoot(), "locked.pdf", 2, "secret");
        PDFCore core = new PDFCore(context, file.getPath());
        assertTrue(core.needsPassword());
        // countPages reports 0 until the document is unlocked, and the right user password unlocks
        // it on the same core.
        assertEquals(0, core.countPages());
        assertFalse(core.authenticatePassword("wrong"));
        assertTrue(core.authenticatePassword("secret"));
        assertEquals(2, core.countPages());
        core.onDestroy();
    }

    @Test
    public void createPdfWritesAnOpenCopy() throws Exception {
        File file = TestPdfs.make(tmp.getRoot(), "locked.pdf", 2, "secret");
        File out = new File(tmp.getRoot(), "copy.pdf");
        // The source is locked with "secret", so "bad" gives 0 and "secret" gives its two pages;
        // the copy written to out then opens with no password.
        assertEquals(0, PDFCore.createPdf(file.getPath(), out.getPath(), "bad", false, null));
        assertEquals(2, PDFCore.createPdf(file.getPath(), out.getPath(), "secret", false, null));
        PDFCore copy = new PDFCore(context, out.getPath());
        assertFalse(copy.needsPassword());
        assertEquals(2, copy.countPages());
    }
}
