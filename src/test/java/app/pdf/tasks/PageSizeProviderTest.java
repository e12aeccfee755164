/*
 * Checks PageSizeProvider against a running PDFBrowserActivity on a generated three-page PDF. The
 * test pumps the main looper until the repository has stored the first page's size. It then
 * expects the core's float size, truncated to ints, for that page and the 300x400 default for an
 * index with no stored size.
 */
package app.pdf.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;

import com.lorretec.pdfeditor.TestPdfs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PageSizeProviderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The thumbnail strip sizes a page as drawn once its thumbnail is made, and 300x400 until then. */
    @Test
    public void stripGetsThePageSizeOnceItsThumbnailIsDrawn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PDFBrowserActivity.start(app, TestPdfs.make(tmp.getRoot(), "three.pdf", 3, null).getPath(), false, "");
        // PDFBrowserActivity.start only queues an intent on the application; the shadow hands that
        // intent back so the activity is built from exactly what start would launch.
        Intent intent = shadowOf(app).getNextStartedActivity();
        PDFBrowserActivity activity = Robolectric.buildActivity(PDFBrowserActivity.class, intent).setup().get();
        // Polls at most 200 times, 20 ms apart, idling the main looper each turn so posted work
        // runs; both core and the first page's size must exist before the provider is asked.
        for (int i = 0; i < 200 && (activity.core == null || activity.core.getRepository().pageSizes.get(0) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.core.getRepository().pageSizes.get(0) != null);
        PageSizeProvider provider = new PageSizeProvider(activity);
        PointF size = activity.core.getPageSize(0);
        assertEquals(new Point((int) size.x, (int) size.y), provider.getPageSize(0));
        // Index 7 is past the three pages, so nothing is ever stored for it and the fallback comes
        // back.
        assertEquals(new Point(300, 400), provider.getPageSize(7));
    }
}
