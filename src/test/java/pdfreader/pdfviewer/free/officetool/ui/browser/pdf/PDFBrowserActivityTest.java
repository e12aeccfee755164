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

        // the page mode and inverted colours are kept for the next document
        PDFBrowserActivity next = open(TestPdfs.make(tmp.getRoot(), "next.pdf", 2, null));
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.PAGE_BY_PAGE, next.viewType);
        assertTrue(next.invertColor);
        next.findViewById(R.id.iv_switch_page).performClick();
        next.findViewById(R.id.iv_invert_color).performClick();
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.CONTINUOUS, next.viewType);
        assertFalse(next.invertColor);
    }

    @Test
    public void theScrollHandleDragsThroughTheDocument() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "six.pdf", 6, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        androidx.recyclerview.widget.RecyclerView rv = activity.readerView;
        // the handle knows the reader's size once it has been drawn, and shows on a scroll
        rv.draw(new android.graphics.Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        rv.scrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idle();
        float x = rv.getWidth() - 2;
        float thumbY = rv.computeVerticalScrollExtent()
                * (rv.computeVerticalScrollOffset() + rv.computeVerticalScrollExtent() / 2f) / rv.computeVerticalScrollRange();
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, thumbY, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, rv.getHeight() - 1, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, rv.getHeight() - 1, 0));
        waitFor(() -> activity.getCurrentPage() >= 4);
        assertEquals(activity.getString(R.string.pdf_page_index, activity.getCurrentPage() + 1, 6),
                activity.pageIndexText.getText().toString());
    }

    private static android.view.MotionEvent touch(long t, int action, float... xy) {
        int n = xy.length / 2;
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[n];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return android.view.MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsTheReaderWithinItsLimits() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "two.pdf", 2, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        androidx.recyclerview.widget.RecyclerView rv = activity.readerView;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(touch(t, android.view.MotionEvent.ACTION_DOWN, 140, 150));
        rv.dispatchTouchEvent(touch(t, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 180, 150));
        for (int i = 1; i <= 5; i++) {
            rv.dispatchTouchEvent(touch(t + i * 10, android.view.MotionEvent.ACTION_MOVE, 140 - 10 * i, 150, 180 + 10 * i, 150));
        }
        // the fingers went from 40 to 140 apart; the scale starts after a slop of movement
        assertTrue(activity.zoom > 1.5f && activity.zoom <= 3.5f);
        assertEquals(activity.zoom, rv.getScaleX(), 0.01f);
        activity.setZoom(10f);
        assertEquals(4f, rv.getScaleY(), 0.01f);
        activity.setZoom(0.2f);
        assertEquals(1f, rv.getScaleY(), 0.01f);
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

        // turned to landscape, the pages are laid out again at the new width on the same page
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        waitFor(() -> activity.readerView.getWidth() > activity.readerView.getHeight()
                && shownPage(activity, 2) != null
                && activity.readerView.getLayoutManager().findViewByPosition(2).getWidth() == activity.readerView.getWidth());
        assertEquals(2, activity.getCurrentPage());

        controller.recreate();
        PDFBrowserActivity again = controller.get();
        waitFor(() -> again.pageAdapter != null && again.getCurrentPage() == 2);
        assertEquals("3/4", again.pageIndexText.getText().toString());
    }
}
