/*
 * Runs the whole path from the home list into the PDF viewer. It writes a three-page PDF into
 * external Documents, starts home through HomeScreenTest.start and taps that file's row. It then
 * builds the viewer from the intent home started and waits until page one is drawn. Native
 * graphics mode lets the real renderer produce bitmaps. Both waits poll the main looper between
 * short real sleeps, because the work that precedes each step finishes off the main thread.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretec.pdfeditor.TestPdfs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfreader.pdfviewer.free.officetool.HomeScreenTest;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** A PDF tapped in the home list opens in the viewer with its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class OpenFromHomeTest {
    @Test
    public void aPdfFromTheHomeListOpensWithItsPages() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        // The home list must contain report.pdf. If it does not, indexOf gives -1, no view holder
        // is found, and the click below throws.
        TestPdfs.make(docs, "report.pdf", 3, null);
        Application app = RuntimeEnvironment.getApplication();
        // Set before home starts, since code reached from the home list reads this static context.
        pdfreader.pdfviewer.free.officetool.R3Application.appContext = app;

        R3MainActivity home = HomeScreenTest.start(true);
        List<String> names = new ArrayList<>();
        for (R3DocxFileInfo f : home.getListFragment().getAdapter().files) names.add(f.getFileName());
        RecyclerView rv = home.getListFragment().recyclerView;
        // Measuring and laying out at 1000 x 2000 makes the RecyclerView bind its rows. Without a
        // layout, findViewHolderForAdapterPosition finds nothing.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // a fresh tap, not a repeat
        rv.findViewHolderForAdapterPosition(names.indexOf("report.pdf")).itemView.performClick();
        // the row's PDF is checked for a password off the main thread before the viewer starts
        Intent started = null;
        // Up to 300 rounds of 10 ms, about 3 s. Each round idles the main looper so that the
        // result posted back can start the viewer.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(home).getNextStartedActivity();
        }

        PDFBrowserActivity viewer = Robolectric.buildActivity(PDFBrowserActivity.class, started).setup().get();
        // Up to 200 rounds of 20 ms, about 4 s, until the page adapter exists and page 0 has a
        // bitmap.
        for (int i = 0; i < 200 && (viewer.pageAdapter == null
                || PDFBrowserActivityTest.shownPage(viewer, 0) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, viewer.getPageCount());
        assertTrue(PDFBrowserActivityTest.shownPage(viewer, 0) != null);
        // The index reads the current page counted from one over the page count, so page 0 of 3
        // shows as "1/3".
        assertEquals("1/3", viewer.getPageIndexText().getText().toString());
    }
}
