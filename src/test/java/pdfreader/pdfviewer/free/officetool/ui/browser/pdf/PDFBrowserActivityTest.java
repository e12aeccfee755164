/*
 * Tests the PDF viewer under Robolectric with native graphics, using small PDFs that TestPdfs
 * writes into a temporary folder. open starts the viewer through its own start method, reads back
 * the intent the application recorded, and builds the activity from it. waitFor then polls a
 * condition, idling the main looper between 20 ms sleeps, because loading and drawing finish
 * asynchronously. shownPage returns the bitmap a page view shows, or null until it is drawn;
 * OpenFromHomeTest uses it too. The tests cover drawing, go to page, passwords, load errors, kept
 * view settings, dragging, the floating panel, thumbnails and deleting through the more sheet.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PDFBrowserActivity open(File file) {
        Application app = RuntimeEnvironment.getApplication();
        // start is called with the application as context, so the started intent is read from the
        // application's shadow rather than an activity's.
        PDFBrowserActivity.start(app, file.getPath(), false, "", "", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PDFBrowserActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s of real time. If the condition still fails, the
        // final assert fails with "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The bitmap ReaderView shows for position, once drawn. */
    static Bitmap shownPage(PDFBrowserActivity activity, int position) {
        View child = activity.readerView.findPageView(position, false);
        // Null when the reader has no view at that position or its image has no drawable yet. The
        // casts assume the child is a PageView.
        if (child == null || ((PageView) child).pageImage.getDrawable() == null) return null;
        // Assumes the drawn page is a BitmapDrawable.
        return ((BitmapDrawable) ((PageView) child).pageImage.getDrawable()).getBitmap();
    }

    @Test
    public void opensDrawsAndGoesToPage() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "three.pdf", 3, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        assertEquals(3, activity.getPageCount());
        assertEquals("three.pdf", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1/3", activity.getPageIndexText().getText().toString());
        // page 1 has a black box 100 of 200 points wide at its bottom
        Bitmap page = shownPage(activity, 0);
        // The first page is as wide as the reader, so it is fitted to the width.
        assertEquals(activity.readerView.getWidth(), activity.readerView.findPageView(0, false).getWidth());
        // The box spans the left half, so a pixel at a quarter of the width, 5 px above the bottom
        // edge, is black. At three quarters it falls outside the box and is white.
        assertEquals(Color.BLACK, page.getPixel(page.getWidth() / 4, page.getHeight() - 5));
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() * 3 / 4, page.getHeight() - 5));

        // go to page: a number past the end is refused with the range tip, one within it moves there
        activity.getPageIndexText().performClick();
        waitFor(() -> activity.getGoToPageDialog() != null && activity.getGoToPageDialog().getPageEditText() != null);
        android.app.Dialog goTo = activity.getGoToPageDialog().getDialog();
        // 9 is past the last of 3 pages, so OK keeps the dialog open, shows the tip and leaves the
        // page at 0.
        activity.getGoToPageDialog().getPageEditText().setText("9");
        goTo.findViewById(R.id.tv_bt_positive).performClick();
        assertTrue(goTo.isShowing());
        assertEquals(View.VISIBLE, goTo.findViewById(R.id.ll_error_tip).getVisibility());
        assertEquals(0, activity.getCurrentPage());
        // 3 is within range: the current page becomes index 2, and the index reads "3/3".
        activity.getGoToPageDialog().getPageEditText().setText("3");
        goTo.findViewById(R.id.tv_bt_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the base moves 100 ms later
        waitFor(() -> !goTo.isShowing() && activity.getCurrentPage() == 2 && shownPage(activity, 2) != null
                && "3/3".equals(activity.getPageIndexText().getText().toString()));
    }

    @Test
    public void wrongPasswordIsRefusedRightOneOpens() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "locked.pdf", 2, "secret"));
        // A locked file shows the password dialog instead of pages, and the adapter stays null
        // until it is unlocked.
        waitFor(() -> activity.passwordDialog != null && activity.passwordDialog.passwordInput != null);
        android.app.Dialog dialog = activity.passwordDialog.getDialog();
        assertTrue(dialog.isShowing());
        assertNull(activity.pageAdapter);

        activity.passwordDialog.passwordInput.setText("wrong");
        dialog.findViewById(R.id.tv_bt_positive).performClick();
        assertTrue(dialog.isShowing());
        // A wrong password shows the shake text at once. The error tip appears later, which is why
        // waitFor is used.
        assertEquals(View.VISIBLE, activity.passwordDialog.shakeTextView.getVisibility());
        waitFor(() -> dialog.findViewById(R.id.ll_error_tip).getVisibility() == View.VISIBLE);
        assertNull(activity.pageAdapter);

        activity.passwordDialog.passwordInput.setText("secret");
        dialog.findViewById(R.id.tv_bt_positive).performClick();
        waitFor(() -> !dialog.isShowing() && activity.pageAdapter != null && shownPage(activity, 0) != null);
        assertEquals(2, activity.getPageCount());
        // The accepted password is kept on the activity.
        assertEquals("secret", activity.password);
    }

    @Test
    public void aFileThatIsNoPdfShowsTheLoadError() throws Exception {
        File bad = tmp.newFile("bad.pdf");
        // A file named .pdf whose bytes are plain text.
        java.nio.file.Files.write(bad.toPath(), "not a pdf".getBytes());
        PDFBrowserActivity activity = open(bad);
        waitFor(() -> activity.getPreviewErrorView().getVisibility() == View.VISIBLE);
        // The text shown for this file is the error_file_not_found string, even though the file
        // exists.
        assertEquals(activity.getString(R.string.error_file_not_found),
                ((TextView) activity.findViewById(R.id.tv_error_tips)).getText().toString());
        activity.findViewById(R.id.tv_error_close_page).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileThatIsGoneShowsTheLoadErrorSheet() throws Exception {
        // The file is never created. The viewer shows the error view and also a
        // LoadFileErrorDialog sheet, so the wait covers both.
        PDFBrowserActivity activity = open(new File(tmp.getRoot(), "gone.pdf"));
        waitFor(() -> activity.getPreviewErrorView().getVisibility() == View.VISIBLE
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof pdfreader.pdfviewer.free.officetool.ui.dialog.LoadFileErrorDialog);
        assertTrue(sheet.isShowing());
        assertEquals(activity.getString(R.string.tv_err_msg_load_err_title),
                ((TextView) sheet.findViewById(R.id.tv_error_title)).getText().toString());
        // back on the sheet closes the viewer
        sheet.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageModeAndInvertAreKept() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "two.pdf", 2, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        // The loading view is hidden once the first page is drawn.
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // the floating panel's rotate button asks for the other orientation
        activity.findViewById(R.id.iv_rotate).performClick();
        // The requested orientation is read back, not the actual configuration.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.iv_switch_page).performClick();
        // ReaderView.continuous is static, so page-by-page mode carries over to the next viewer
        // opened in this JVM.
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.PAGE_BY_PAGE, activity.viewType);
        assertFalse(com.lorretec.pdfeditor.ReaderView.continuous);
        activity.findViewById(R.id.iv_invert_color).performClick();
        // Inverting puts a color filter on the page image.
        assertNotNull(((PageView) activity.readerView.findPageView(0, false)).pageImage.getColorFilter());

        // full screen hides the bars until a tap on the pages
        activity.findViewById(R.id.iv_fullscreen).performClick();
        int barHeight = activity.topBarHeight; // the bars shrink away (app.pdf.tasks' toolbar animators), then hide
        // 125 ms into the animation the bar is shorter than its full height. After 200 ms more,
        // 325 ms in all, it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(125));
        assertTrue(activity.topBar.getLayoutParams().height < barHeight);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.GONE, activity.topBar.getVisibility());
        assertEquals(View.GONE, activity.thumbnailBar.getVisibility());
        assertTrue(activity.immersive);
        long t = android.os.SystemClock.uptimeMillis();
        // Calls onSingleTapConfirmed directly rather than dispatching touches, which skips the
        // gesture detector's timing.
        activity.readerView.onSingleTapConfirmed(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
        // After 300 ms the bars are back at their full height and immersive mode is off.
        assertEquals(barHeight, activity.topBar.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.thumbnailBar.getVisibility());
        assertFalse(activity.immersive);

        // A second viewer starts page by page and inverted, which shows that both settings outlive
        // the activity that set them.
        PDFBrowserActivity next = open(TestPdfs.make(tmp.getRoot(), "next.pdf", 2, null));
        assertEquals(com.lorretec.pdfeditor.viewer.data.ViewType.PAGE_BY_PAGE, next.viewType);
        assertTrue(next.invertColor);
        // Both buttons toggle. Clicked again, they give continuous mode and no inversion.
        next.findViewById(R.id.iv_switch_page).performClick();
        next.findViewById(R.id.iv_invert_color).performClick();
        assertTrue(com.lorretec.pdfeditor.ReaderView.continuous);
        assertFalse(next.invertColor);
    }

    @Test
    public void draggingThePagesUpMovesOnThroughTheDocument() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "six.pdf", 6, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        com.lorretec.pdfeditor.ReaderView reader = activity.readerView;
        long t = android.os.SystemClock.uptimeMillis();
        // Each swipe starts 10 px above the bottom and moves up 40 px per step for 40 steps. When
        // y would drop below 10, the finger lifts at its last position (y + 40) and a new gesture
        // starts at the bottom. A long drag thus becomes several swipes that stay inside the view.
        float x = reader.getWidth() / 2f;
        float y = reader.getHeight() - 10;
        reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            y -= 40;
            if (y < 10) {
                reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_UP, x, y + 40, 0));
                y = reader.getHeight() - 10;
                // The new gesture's down time comes 500 ms after the last event of the previous
                // gesture, so event times only move forward.
                t += i * 10 + 500;
                reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            }
            reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            // Idling after each move lets the reader's scrolling and page updates run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Passes once the page is at least index 2 and the index text matches pdf_page_index
        // formatted with the current page plus one and 6.
        waitFor(() -> activity.getCurrentPage() >= 2 && activity.getPageIndexText().getText().toString()
                .equals(activity.getString(R.string.pdf_page_index, activity.getCurrentPage() + 1, 6)));
    }

    /** The floating panel shrinks after 5 s alone; a touch beside its buttons brings it back, and it can then be dragged down. */
    @Test
    public void floatingPanelComesBackOnTouchAndDrags() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "one.pdf", 1, null));
        View panel = activity.getFloatView();
        // 6 s of virtual time passes the 5 s idle limit, so the panel is at half scale.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(0.5f, panel.getScaleX(), 0.01f);
        long t = android.os.SystemClock.uptimeMillis();
        // (2, 2) is the panel's corner, beside its buttons.
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, panel.getScaleX(), 0.01f);
        float y = panel.getY();
        // A second press 2 s later, then a move 30 px down, should move the panel 30 px down,
        // within 0.5 px.
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_DOWN, 2, 2, 0));
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2100, android.view.MotionEvent.ACTION_MOVE, 2, 32, 0));
        assertEquals(y + 30, panel.getY(), 0.5f);
    }

    @Test
    public void tappingAThumbnailGoesToThatPage() throws Exception {
        PDFBrowserActivity activity = open(TestPdfs.make(tmp.getRoot(), "strip.pdf", 6, null));
        waitFor(() -> activity.pageAdapter != null && shownPage(activity, 0) != null);
        com.lorretec.thumbnail.HorizontalThumbnailView strip = activity.thumbnailBar;
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(6, strip.getPageCount());
        // the strip's loader draws the thumbnails through the document
        waitFor(() -> com.lorretec.thumbnail.ThumbnailCache.load(0, 0, 0, activity.filePath) != null);

        // third thumbnail: the base sizes the items 42dp wide, with 2dp between them
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // At density 1 an item is 42 + 2 = 44 px, so x is 2 * 44 + 22 = 110, the middle of the
        // third item.
        float item = activity.getResources().getDimensionPixelSize(R.dimen.cm_dp_42) + (int) (2 * dm.density);
        float x = item * 2 + item / 2;
        float y = strip.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Gives the tap's handling and the scroll 500 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> activity.getCurrentPage() == 2 && "3/6".equals(activity.getPageIndexText().getText().toString()));
        // The strip's selection follows the page, at index 2.
        assertEquals(2, strip.getCurrentSelectPosition());
    }

    /** The more button opens the sheet for the open file; its delete (HandleListener) removes the file and closes the viewer. */
    @Test
    public void moreSheetDeletesTheOpenFileAndCloses() throws Exception {
        File file = TestPdfs.make(tmp.getRoot(), "gone.pdf", 1, null);
        PDFBrowserActivity activity = open(file);
        // The more sheet is built from fileInfo, so the test waits until it is set.
        waitFor(() -> activity.fileInfo != null);
        activity.findViewById(R.id.iv_more).performClick();
        pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog sheet =
                (pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(file.getPath(), sheet.fileInfo.getFilePath());
        // Calls the sheet's listener directly instead of clicking its delete row.
        sheet.listener.onDelete(sheet.fileInfo);
        pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog confirm =
                (pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm dialog's delete callback removes the file and finishes the viewer.
        confirm.getListener().delete();
        waitFor(activity::isFinishing);
        assertFalse(file.exists());
    }
}
