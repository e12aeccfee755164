package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretec.pdfeditor.PageView;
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

import java.io.File;
import java.util.function.BooleanSupplier;

import pdfreader.pdfviewer.free.officetool.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PDFBrowserActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PDFBrowserActivity open(File file) {
        Application app = RuntimeEnvironment.getApplication();
        PDFBrowserActivity.start(app, file.getPath(), false, "", "", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PDFBrowserActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The bitmap ReaderView shows for position, once drawn. */
    static Bitmap shownPage(PDFBrowserActivity activity, int position) {
        View child = activity.readerView.findPageView(position, false);
        if (child == null || ((PageView) child).pageImage.getDrawable() == null) return null;
        return ((BitmapDrawable) ((PageView) child).pageImage.getDrawable()).getBitmap();
    }

    @Test
    public void opensDrawsAndGoesToPage() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "three.pdf", 3, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        assertEquals(3, activity.getPageCount());
        assertEquals("three.pdf", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1/3", activity.pageIndexText.getText().toString());
        // page 1 has a black box 100 of 200 points wide at its bottom
        Bitmap page = shownPage(activity, 0);
        assertEquals(activity.readerView.getWidth(), activity.readerView.findPageView(0, false).getWidth());
        assertEquals(Color.BLACK, page.getPixel(page.getWidth() / 4, page.getHeight() - 5));
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() * 3 / 4, page.getHeight() - 5));

        activity.pageIndexText.performClick();
        activity.pageNumberInput.setText("3");
        activity.goToPageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getCurrentPage() == 2 && shownPage(activity, 2) != null);
        assertEquals("3/3", activity.pageIndexText.getText().toString());
    }
}
