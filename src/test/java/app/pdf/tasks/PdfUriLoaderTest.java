/*
 * Drives PDFBrowserActivity with ACTION_VIEW intents carrying content uris and checks how it loads
 * them. In one case a generated two-page PDF is registered behind the uri in the shadow content
 * resolver, and the activity must open a local copy of equal length and set documentUri to that
 * copy. In the other nothing is registered, and the preview error view must become visible. Both
 * tests wait through one polling helper because loading finishes on later main-looper turns.
 */
package app.pdf.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lorretec.pdfeditor.TestPdfs;

import java.io.File;
import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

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
public class PdfUriLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Checks the condition up to 200 times with a 20 ms sleep and a main-looper idle in between,
     * then asserts it once more so a condition that never came true fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static PDFBrowserActivity view(Uri uri) {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent with the uri as its data, shaped like a view request from another
        // app; setup takes the activity through creation to the resumed state.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri, app, PDFBrowserActivity.class);
        return Robolectric.buildActivity(PDFBrowserActivity.class, intent).setup().get();
    }

    /** Another app hands over a PDF as a content uri: the viewer copies it to a file and shows its pages. */
    @Test
    public void contentUriIsCopiedAndOpened() throws Exception {
        File pdf = TestPdfs.make(tmp.getRoot(), "shared.pdf", 2, null);
        Uri uri = Uri.parse("content://some.app.files/doc/7");
        // The shadow resolver serves this stream when the uri is opened for reading.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(pdf));
        PDFBrowserActivity activity = view(uri);
        // pageAdapter is set once pages can be shown, so it marks the point where the copy was
        // made and opened.
        waitFor(() -> activity.pageAdapter != null);
        assertEquals(2, activity.getPageCount());
        File copy = new File(activity.previewEntity.getPath());
        // Equal lengths show the whole stream was copied and not only part of it.
        assertEquals(pdf.length(), copy.length());
        assertEquals(Uri.fromFile(copy), activity.documentUri);
    }

    /** Nothing can be read from the uri: the load error shows. */
    @Test
    public void unreadableUriShowsTheLoadError() throws Exception {
        // Nothing is registered for this uri in the shadow resolver, so no PDF content can be read
        // from it.
        PDFBrowserActivity activity = view(Uri.parse("content://some.app.files/doc/8"));
        waitFor(() -> activity.getPreviewErrorView().getVisibility() == View.VISIBLE);
    }
}
