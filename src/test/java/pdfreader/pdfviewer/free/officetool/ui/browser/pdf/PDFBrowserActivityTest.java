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

    private static Bitmap shownPage(PDFBrowserActivity activity, int position) {
        View child = activity.readerView.getLayoutManager().findViewByPosition(position);
        if (child == null || ((ImageView) child).getDrawable() == null) return null;
        return ((BitmapDrawable) ((ImageView) child).getDrawable()).getBitmap();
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
        assertEquals(Color.BLACK, page.getPixel(page.getWidth() / 4, page.getHeight() - 5));
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() * 3 / 4, page.getHeight() - 5));

        activity.pageIndexText.performClick();
        activity.pageNumberInput.setText("3");
        activity.goToPageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getCurrentPage() == 2);
        assertEquals("3/3", activity.pageIndexText.getText().toString());

        // the thumbnail strip: a tap on the second small page goes there
        waitFor(() -> activity.thumbnailBar.getLayoutManager().findViewByPosition(1) != null);
        activity.thumbnailBar.getLayoutManager().findViewByPosition(1).performClick();
        waitFor(() -> activity.getCurrentPage() == 1);
        assertEquals("2/3", activity.pageIndexText.getText().toString());
        assertEquals(1, activity.thumbnailAdapter.selected);
    }

    @Test
    public void wrongPasswordIsRefusedRightOneOpens() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "locked.pdf", 2, "secret"));
        waitFor(() -> activity.passwordDialog != null);
        assertNull(activity.pageAdapter);

        activity.passwordInput.setText("wrong");
        activity.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.passwordDialog.isShowing());
        assertNotNull(activity.passwordInput.getError());
        assertNull(activity.pageAdapter);

        activity.passwordInput.setText("secret");
        activity.passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(activity.passwordDialog);
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        assertEquals(2, activity.getPageCount());
    }

    @Test
    public void aFileThatIsNoPdfShowsTheLoadError() throws Exception {
        File bad = tmp.newFile("bad.pdf");
        java.nio.file.Files.write(bad.toPath(), "not a pdf".getBytes());
        PDFBrowserActivity activity = open(bad);
        waitFor(() -> activity.previewErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_error).getVisibility());
        assertEquals(activity.getString(R.string.error_file_not_found),
                ((TextView) activity.findViewById(R.id.tv_error_tips)).getText().toString());
        activity.findViewById(R.id.tv_error_close_page).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageModeInvertAndFullscreen() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "two.pdf", 2, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        activity.findViewById(R.id.iv_switch_page).performClick();
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.PAGE_BY_PAGE, activity.viewType);
        assertEquals(androidx.recyclerview.widget.RecyclerView.HORIZONTAL,
                ((androidx.recyclerview.widget.LinearLayoutManager) activity.readerView.getLayoutManager()).getOrientation());

        activity.findViewById(R.id.iv_invert_color).performClick();
        waitFor(() -> shownPage(activity, 0) != null
                && ((ImageView) activity.readerView.getLayoutManager().findViewByPosition(0)).getColorFilter() != null);

        activity.findViewById(R.id.iv_fullscreen).performClick();
        assertEquals(View.GONE, activity.topBar.getVisibility());
        assertEquals(View.GONE, activity.thumbnailBar.getVisibility());
        activity.readerView.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());

        // the page mode is kept for the next document
        PDFBrowserActivity next = open(TestPdfs.make(tmp.getRoot(), "next.pdf", 2, null));
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.PAGE_BY_PAGE, next.viewType);
        next.findViewById(R.id.iv_switch_page).performClick();
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.CONTINUOUS, next.viewType);
    }

    @Test
    public void rotateAsksForTheOtherOrientationAndThePageIsKept() throws Exception {
        org.robolectric.android.controller.ActivityController<PDFBrowserActivity> controller;
        Application app = RuntimeEnvironment.getApplication();
        PDFBrowserActivity.start(app, TestPdfs.make(tmp.getRoot(), "four.pdf", 4, null).getPath(), false, "", "", false);
        controller = Robolectric.buildActivity(PDFBrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PDFBrowserActivity activity = controller.get();
        waitFor(() -> activity.pageAdapter != null);
        activity.findViewById(R.id.iv_switch_orientation).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.moveToPage(2);
        waitFor(() -> activity.getCurrentPage() == 2);
        controller.recreate();
        PDFBrowserActivity again = controller.get();
        waitFor(() -> again.pageAdapter != null && again.getCurrentPage() == 2);
        assertEquals("3/4", again.pageIndexText.getText().toString());
    }
}
